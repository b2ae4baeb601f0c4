package io.zenvonor.varlist.ui

/**
 * One row in the "new conversation" picker: either a regular chat or a list of a given
 * `listTypeId`.
 */
data class NewConversationOption(
    val id: String,
    val label: String,
    val subtitle: String,
    val listTypeId: String?,
    val opensMembersAfterCreate: Boolean,
)
