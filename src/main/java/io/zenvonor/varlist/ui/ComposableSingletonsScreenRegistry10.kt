package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.MembersScreen

internal object ComposableSingletonsScreenRegistry10 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)25@1284L29:ScreenRegistry.kt#1vl1e5")
    // The key -1545157842 is the one lambda_4 uses. Changing it here without changing the registry
    // separates the trace from its entry.
    if (isTraceInProgress()) {
      traceEventStart(
        -1545157842, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-4.<anonymous> (ScreenRegistry.kt:25)",
      )
    }
    // The mask 0x0070 or 0x000E forwards only the three-bit flags of state and actions and clears
    // bit 0 and everything above bit 6.
    MembersScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
