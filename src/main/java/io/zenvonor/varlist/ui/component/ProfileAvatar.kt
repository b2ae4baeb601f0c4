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
    // A null photoRef shows InitialsAvatar instead, at the same size.
    if (photoRef == null) InitialsAvatar(name, size)
    else LoadedProfilePhoto(photoRef, name, size)
}
