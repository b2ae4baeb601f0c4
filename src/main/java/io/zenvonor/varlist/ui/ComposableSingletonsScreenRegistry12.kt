package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.PeopleScreen

internal object ComposableSingletonsScreenRegistry12 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)27@1485L28:ScreenRegistry.kt#1vl1e5")
    // The key -1531554082 must stay equal to the key lambda_6 is built with.
    if (isTraceInProgress()) {
      traceEventStart(
        -1531554082, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-6.<anonymous> (ScreenRegistry.kt:27)",
      )
    }
    // Forwarding bits 1–6 lets PeopleScreen skip work when neither state nor actions changed; bit
    // 0 and higher bits are dropped.
    PeopleScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
