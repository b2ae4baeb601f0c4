package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.ArchiveScreen

internal object ComposableSingletonsScreenRegistry14 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)29@1672L29:ScreenRegistry.kt#1vl1e5")
    // The key 1834834391 ties this trace section to lambda_8 in the registry.
    if (isTraceInProgress()) {
      traceEventStart(
        1834834391, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-8.<anonymous> (ScreenRegistry.kt:29)",
      )
    }
    // Only the 0x0E and 0x70 slots, one per forwarded argument, reach ArchiveScreen. A changed of
    // 0x81 therefore becomes 0.
    ArchiveScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
