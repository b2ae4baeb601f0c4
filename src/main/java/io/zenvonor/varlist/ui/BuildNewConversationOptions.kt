/*
 * Turns start-page actions and list type definitions into one flat list of picker options. The
 * build method keeps no state, so the same inputs always give the same rows.
 */
package io.zenvonor.varlist.ui

import io.zenvonor.varlist.core.StartPageAction
import io.zenvonor.varlist.lists.ListTypeDefinition

/**
 * Assembles the "new conversation" choices: one regular-chat option per
 * [StartPageAction], followed by one option per list type.
 */
class BuildNewConversationOptions {

    fun build(
        actions: List<StartPageAction>,
        listTypes: List<ListTypeDefinition>,
    ): List<NewConversationOption> {
        val chatOptions = actions.map { action ->
            NewConversationOption(
                id = action.id,
                label = action.label,
                subtitle = action.subtitle,
                listTypeId = null,
                opensMembersAfterCreate = action.opensMembersAfterCreate,
            )
        }
        val listOptions = listTypes.map { type ->
            NewConversationOption(
                id = "list_${type.id}",
                label = type.newLabel,
                subtitle = type.newSubtitle,
                listTypeId = type.id,
                opensMembersAfterCreate = false,
            )
        }
        // Chat options come first in action order, then list options in list type order; an empty
        // input just contributes no rows.
        return chatOptions + listOptions
    }
}
