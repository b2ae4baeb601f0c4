package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.IncomingCallScreen

internal object ComposableSingletonsScreenRegistry6 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)35@2243L34:ScreenRegistry.kt#1vl1e5")
    // The key -1090464461 matches lambda_14 in ComposableSingletonsScreenRegistry.
    if (isTraceInProgress()) {
      traceEventStart(
        -1090464461, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-14.<anonymous> (ScreenRegistry.kt:35)",
      )
    }
    // The three-bit flags of state and actions pass through, and everything else is cleared; for
    // example, changed 0x55 gives 0x54.
    IncomingCallScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
