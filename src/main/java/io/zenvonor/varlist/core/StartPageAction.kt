/*
 * Value holder for one start-page action; data-class equality compares all four fields.
 */
package io.zenvonor.varlist.core

data class StartPageAction(
    val id: String,
    val label: String,
    val subtitle: String,
    val opensMembersAfterCreate: Boolean
)
