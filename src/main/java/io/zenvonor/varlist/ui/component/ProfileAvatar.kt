package io.zenvonor.varlist.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ProfileAvatar(
    photoRef: String?,
    name: String,
    size: Dp = 48.dp,
) {
    // A null photoRef shows NameAvatar instead, at the same size.
    if (photoRef == null) NameAvatar(name, size)
    else LoadedProfilePhoto(photoRef, name, size)
}
