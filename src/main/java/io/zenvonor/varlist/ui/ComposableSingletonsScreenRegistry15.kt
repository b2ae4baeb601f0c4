package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.CallsScreen

internal object ComposableSingletonsScreenRegistry15 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)30@1764L27:ScreenRegistry.kt#1vl1e5")
    // The key 542802090 is the one lambda_9 registers. The two values are expected to stay
    // identical.
    if (isTraceInProgress()) {
      traceEventStart(
        542802090, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-9.<anonymous> (ScreenRegistry.kt:30)",
      )
    }
    // Bits 1–3 carry the state flags and bits 4–6 carry the actions flags; for example, changed
    // 0x25 gives 0x24.
    CallsScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
