package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.ConversationSettingsScreen

internal object ComposableSingletonsScreenRegistry11 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)26@1379L42:ScreenRegistry.kt#1vl1e5")
    // The key 1052861746 pairs with lambda_5 in ComposableSingletonsScreenRegistry, so both must
    // change together.
    if (isTraceInProgress()) {
      traceEventStart(
        1052861746, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-5.<anonymous> (ScreenRegistry.kt:26)",
      )
    }
    // The state and actions flags pass through unchanged, and every other bit is cleared; for
    // example, changed 0x13 becomes 0x12.
    ConversationSettingsScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
