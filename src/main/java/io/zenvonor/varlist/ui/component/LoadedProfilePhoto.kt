package io.zenvonor.varlist.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import io.zenvonor.varlist.ui.format.DecodePhotoBitmap

/**
 * A profile photo from a content URI or a file path, cropped to a circle; when it cannot be
 * decoded the name's avatar shows instead.
 */
@Composable
fun LoadedProfilePhoto(photoRef: String, name: String, size: Dp) {
    val resolver = LocalContext.current.contentResolver
    // Decoded once per reference, not on every recomposition.
    val bitmap = remember(photoRef) { DecodePhotoBitmap().decode(photoRef, resolver) }
    if (bitmap == null) {
        NameAvatar(name, size)
        return
    }
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = name,
        modifier = Modifier.size(size).clip(CircleShape),
        contentScale = ContentScale.Crop,
    )
}
