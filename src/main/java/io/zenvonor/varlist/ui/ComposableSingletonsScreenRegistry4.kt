package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.AppSettingsScreen

internal object ComposableSingletonsScreenRegistry4 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)33@2048L33:ScreenRegistry.kt#1vl1e5")
    // The key -55902471 is shared with lambda_12. Keep the two in step when editing.
    if (isTraceInProgress()) {
      traceEventStart(
        -55902471, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-12.<anonymous> (ScreenRegistry.kt:33)",
      )
    }
    // The mask keeps the state bits 0x0E and the actions bits 0x70; for example, 0x1FF becomes
    // 0x7E.
    AppSettingsScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
