package io.zenvonor.varlist.ui.uiobject

import androidx.compose.runtime.Composable
import io.zenvonor.varlist.appearance.ResolvedUiObject
import io.zenvonor.varlist.ui.UiActions
import io.zenvonor.varlist.ui.UiState

/**
 * Composable singletons used by the UI object registry. Each lambda is a
 * `@Composable (ResolvedUiObject, UiState, UiActions) -> Unit` that renders
 * the matching UI object.
 */
@Suppress("ObjectPropertyName", "MemberVisibilityCanBePrivate")
public object `ComposableSingletons$UiObjectRegistryKt` {
    /**
     * Read once when this object is initialized, so this property keeps that same instance for the
     * object's lifetime; the lambdas taken from top-level values follow the same rule.
     */
    internal val lambda_1: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda1

    /**
     * Each inline lambda is built once and kept in a val, so every read returns the same instance.
     * Compose can then treat it as an unchanged parameter between recompositions. All three
     * arguments are passed through unchanged.
     */
    internal val lambda_2: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = { node, state, actions ->
        ColumnUiObject(node, state, actions)
    }

    internal val lambda_3: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda3

    internal val lambda_4: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda4

    internal val lambda_5: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda5

    internal val lambda_6: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda6

    internal val lambda_7: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda7

    internal val lambda_8: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda8

    internal val lambda_9: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda9

    internal val lambda_10: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = uiObjectRegistryLambda10

    internal val lambda_11: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = { node, state, actions ->
        ConversationUiObject(node, state, actions)
    }

    internal val lambda_12: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = { node, state, actions ->
        ChatNameUiObject(node, state, actions)
    }

    internal val lambda_13: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = { node, state, actions ->
        LastMessageUiObject(node, state, actions)
    }

    internal val lambda_14: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = { node, state, actions ->
        LastMessageTimeUiObject(node, state, actions)
    }

    internal val lambda_15: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = { node, state, actions ->
        FooterUiObject(node, state, actions)
    }

    internal val lambda_16: @Composable (ResolvedUiObject, UiState, UiActions) -> Unit = { node, state, actions ->
        FooterItemUiObject(node, state, actions)
    }
}
