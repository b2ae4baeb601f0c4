package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.InCallScreen

internal object ComposableSingletonsScreenRegistry7 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)36@2341L28:ScreenRegistry.kt#1vl1e5")
    // The key 185766258 pairs with lambda_15, the last registry entry.
    if (isTraceInProgress()) {
      traceEventStart(
        185766258, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-15.<anonymous> (ScreenRegistry.kt:36)",
      )
    }
    // Only bits 1–6 survive the mask, for example 0x6B becomes 0x6A. This keeps InCallScreen from
    // seeing bits that do not describe its own arguments.
    InCallScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
