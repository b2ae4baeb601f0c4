package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.ProfileScreen

internal object ComposableSingletonsScreenRegistry13 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)28@1578L29:ScreenRegistry.kt#1vl1e5")
    // The key 1440248766 is shared with lambda_7, which wraps this object.
    if (isTraceInProgress()) {
      traceEventStart(
        1440248766, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-7.<anonymous> (ScreenRegistry.kt:28)",
      )
    }
    // The masked value keeps only the change flags of the two forwarded arguments; for example,
    // changed 0x0F yields 0x0E, since bit 0 is cleared.
    ProfileScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
