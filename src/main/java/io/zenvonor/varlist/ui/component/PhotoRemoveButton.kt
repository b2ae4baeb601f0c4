/*
 * Shows a text button that calls onRemove when clicked, or draws nothing when visible is false.
 */
package io.zenvonor.varlist.ui.component

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun PhotoRemoveButton(visible: Boolean, label: String, enabled: Boolean, onRemove: () -> Unit) =
    if (!visible) Unit else TextButton(onClick = onRemove, enabled = enabled) { Text(label) }
