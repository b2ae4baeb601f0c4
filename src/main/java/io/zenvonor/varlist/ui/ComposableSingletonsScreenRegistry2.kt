package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.UpdatesScreen

internal object ComposableSingletonsScreenRegistry2 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)31@1856L29:ScreenRegistry.kt#1vl1e5")
    // The key 1448776159 must match lambda_10, even though this object is numbered 2.
    if (isTraceInProgress()) {
      traceEventStart(
        1448776159, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-10.<anonymous> (ScreenRegistry.kt:31)",
      )
    }
    // Bit 0 and all bits above 6 are cleared before the call. Only the flags of state and actions
    // reach UpdatesScreen.
    UpdatesScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
