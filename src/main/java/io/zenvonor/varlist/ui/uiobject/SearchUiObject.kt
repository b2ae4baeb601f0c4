/*
 * Renders a full-width text field whose query is kept in local remembered state and is handed to
 * actions.onSearch from two places: the keyboard's search action and a tap on the trailing icon.
 * The node's label serves as the placeholder. Colours come from the look's hex values, falling
 * back to the Material secondary and onSurfaceVariant colours. Font size and corner radius fall
 * back to theme values, and padding falls back to zero.
 */
package io.zenvonor.varlist.ui.uiobject

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.zenvonor.varlist.appearance.ResolveLookColor
import io.zenvonor.varlist.appearance.ResolveLookSize
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState
import io.zenvonor.varlist.ui.theme.Look

@Composable
fun SearchUiObject(node: ResolvedUiObject, state: UiState, actions: UiActions) {
    // Typing only updates the local query; the keyboard's search key or the search icon sends it.
    var query by remember { mutableStateOf("") }
    val look = node.look
    val size = ResolveLookSize()
    val color = ResolveLookColor()
    val theme = Look.current
    // The same bg fills both the focused and unfocused container and the clipped background, so
    // the field does not change colour when it gains focus.
    val bg = color.resolve(look.backgroundHex, MaterialTheme.colorScheme.secondary)
    val fg = color.resolve(look.textHex, MaterialTheme.colorScheme.onSurfaceVariant)
    TextField(
        value = query,
        onValueChange = { query = it },
        placeholder = {
            Text(node.label, color = fg, fontSize = (size.resolve(look.fontSp, theme.rowTitleSp) * theme.textScale).sp)
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { actions.onSearch(query) }),
        trailingIcon = {
            IconButton(onClick = { actions.onSearch(query) }) { Icon(Icons.Default.Search, "Search") }
        },
        colors = TextFieldDefaults.colors(
            unfocusedContainerColor = bg,
            focusedContainerColor = bg,
            unfocusedIndicatorColor = bg.copy(alpha = 0f),
            focusedIndicatorColor = bg.copy(alpha = 0f),
            disabledIndicatorColor = bg.copy(alpha = 0f)
        ),
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(size.resolve(look.radiusDp, theme.radiusDp).dp))
            .background(bg)
            .padding(
                horizontal = size.resolve(look.padHDp, 0f).dp,
                vertical = size.resolve(look.padVDp, 0f).dp
            )
    )
}
