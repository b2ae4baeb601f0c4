package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.zenvonor.varlist.ui.screen.ConversationScreen

internal object ComposableSingletonsScreenRegistry9 :
    Function4<UiState, UiActions, Composer, Int, Unit> {
  override fun invoke(
    state: UiState,
    actions: UiActions,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "CP(1)24@1185L34:ScreenRegistry.kt#1vl1e5")
    // The key -977172718 is the one lambda_3 uses. This object's number does not follow the lambda
    // numbering.
    if (isTraceInProgress()) {
      traceEventStart(
        -977172718, changed, -1,
        "io.zenvonor.varlist.ui.ComposableSingletons\$ScreenRegistryKt.lambda-3.<anonymous> (ScreenRegistry.kt:24)",
      )
    }
    // ConversationScreen receives the masked flags for its first two arguments only; for example,
    // changed 0xF1 becomes 0x70.
    ConversationScreen(state, actions, composer, 0x0070 and changed or (0x000E and changed))
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
