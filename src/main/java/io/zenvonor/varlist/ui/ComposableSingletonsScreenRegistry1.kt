package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.AuthScreen

internal object ComposableSingletonsScreenRegistry1 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)22@1001L26:ScreenRegistry.kt#1vl1e5")
    // The key 417818679 matches the one lambda_1 registers for this object, so trace events line
    // up with that registry entry.
    if (isTraceInProgress()) {
      traceEventStart(
        417818679, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-1.<anonymous> (ScreenRegistry.kt:22)",
      )
    }
    // Only bits 1–6, the change flags for state and actions, are passed on; for example, changed =
    // 0x7F gives 0x7E.
    AuthScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
