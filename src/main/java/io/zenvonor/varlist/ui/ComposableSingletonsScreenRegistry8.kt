package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.HomeScreen

internal object ComposableSingletonsScreenRegistry8 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)23@1089L26:ScreenRegistry.kt#1vl1e5")
    // The key -1556471698 matches lambda_2, because this object backs the second registry entry,
    // not the eighth.
    if (isTraceInProgress()) {
      traceEventStart(
        -1556471698, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-2.<anonymous> (ScreenRegistry.kt:23)",
      )
    }
    // The state and actions flags are forwarded, and bit 0 and the bits above 6 are dropped; for
    // example, changed 0x47 gives 0x46.
    HomeScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
