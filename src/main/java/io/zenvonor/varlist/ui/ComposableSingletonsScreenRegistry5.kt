package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.SearchScreen

internal object ComposableSingletonsScreenRegistry5 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)34@2145L28:ScreenRegistry.kt#1vl1e5")
    // The key 553457911 must equal the one lambda_13 is created with.
    if (isTraceInProgress()) {
      traceEventStart(
        553457911, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-13.<anonymous> (ScreenRegistry.kt:34)",
      )
    }
    // SearchScreen receives only the argument flags for state and actions. Bit 0 is dropped, so
    // changed 0x01 becomes 0.
    SearchScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
