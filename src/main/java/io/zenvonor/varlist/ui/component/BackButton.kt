package io.zenvonor.varlist.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/** Back button; renders nothing when onBack is null. */
@Composable
fun BackButton(onBack: (() -> Unit)?) {
    // A null callback emits no button at all, not a disabled one.
    if (onBack != null) IconChromeButton(Icons.Default.ArrowBack, "Back", onBack)
}
