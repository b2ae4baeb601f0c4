package io.zenvonor.varlist.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each composableLambdaInstance result is cast to the four-argument function type, and the
 * suppression covers those unchecked generic casts.
 */
@Suppress("UNCHECKED_CAST")
public object ComposableSingletonsScreenRegistry {
  /**
   * Each entry's key must equal the traceEventStart key inside the wrapped object. Passing false
   * as the second argument builds the instance without change tracking, since the wrapped object
   * never changes.
   */
  internal val lambda_1: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(417818679, false, ComposableSingletonsScreenRegistry1)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  /**
   * The object numbers do not follow the lambda numbers; lambda_2 wraps
   * ComposableSingletonsScreenRegistry8. Pair each entry with its object by key, never by suffix,
   * when adding or reordering entries.
   */
  internal val lambda_2: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(-1556471698, false, ComposableSingletonsScreenRegistry8)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_3: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(-977172718, false, ComposableSingletonsScreenRegistry9)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_4: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(-1545157842, false, ComposableSingletonsScreenRegistry10)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_5: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(1052861746, false, ComposableSingletonsScreenRegistry11)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_6: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(-1531554082, false, ComposableSingletonsScreenRegistry12)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_7: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(1440248766, false, ComposableSingletonsScreenRegistry13)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_8: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(1834834391, false, ComposableSingletonsScreenRegistry14)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_9: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(542802090, false, ComposableSingletonsScreenRegistry15)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_10: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(1448776159, false, ComposableSingletonsScreenRegistry2)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_11: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(1973506666, false, ComposableSingletonsScreenRegistry3)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_12: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(-55902471, false, ComposableSingletonsScreenRegistry4)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_13: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(553457911, false, ComposableSingletonsScreenRegistry5)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_14: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(-1090464461, false, ComposableSingletonsScreenRegistry6)
          as Function4<UiState, UiActions, Composer, Int, Unit>

  internal val lambda_15: Function4<UiState, UiActions, Composer, Int, Unit> =
      composableLambdaInstance(185766258, false, ComposableSingletonsScreenRegistry7)
          as Function4<UiState, UiActions, Composer, Int, Unit>
}
