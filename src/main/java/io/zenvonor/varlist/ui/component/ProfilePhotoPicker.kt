/*
 * Shows a profile photo preview next to two actions: one opens the system content picker for
 * images, and one removes the photo. A picked image comes back as a content URI string through
 * onPicked, and a cancelled pick does nothing. This component keeps no state of its own, so the
 * caller must pass the new previewRef back in to update the avatar, the button text and whether
 * removal is offered.
 */
package io.zenvonor.varlist.ui.component

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zenvonor.varlist.ui.format.PhotoPickerLabel

/**
 * Renders the avatar preview beside a pick/change button and a remove button stacked vertically.
 */
@Composable
fun ProfilePhotoPicker(
    previewRef: String?,
    name: String,
    addLabel: String,
    changeLabel: String,
    removeLabel: String,
    enabled: Boolean,
    onPicked: (String) -> Unit,
    onRemove: () -> Unit,
) {
    // The launcher is remembered across recompositions, so it stays registered while the button is
    // clicked.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // The URI is passed on as plain text with no check of its type or contents.
                onPicked(uri.toString())
            }
        }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ProfileAvatar(photoRef = previewRef, name = name, size = 64.dp)

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                TextButton(
                    onClick = { launcher.launch("image/*") },
                    enabled = enabled,
                ) {
                    // The text is worked out again from previewRef on each recomposition, using a
                    // new PhotoPickerLabel each time.
                    Text(
                        PhotoPickerLabel().label(
                            previewRef = previewRef,
                            addLabel = addLabel,
                            changeLabel = changeLabel,
                        ),
                    )
                }

                // visible is true only when previewRef is non-null, so removal is tied to a preview
                // being present.
                PhotoRemoveButton(
                    visible = previewRef != null,
                    label = removeLabel,
                    enabled = enabled,
                    onRemove = onRemove,
                )
            }
        }
        // Adds a fixed 4dp gap below the row.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
