package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.ListTypesScreen

internal object ComposableSingletonsScreenRegistry3 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)32@1948L31:ScreenRegistry.kt#1vl1e5")
    // The key 1973506666 matches lambda_11, which wraps this object, so the trace and registry
    // entry correspond.
    if (isTraceInProgress()) {
      traceEventStart(
        1973506666, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-11.<anonymous> (ScreenRegistry.kt:32)",
      )
    }
    // For changed 0x3A the forwarded value is 0x3A, because all of its set bits fall inside the
    // two argument slots.
    ListTypesScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
