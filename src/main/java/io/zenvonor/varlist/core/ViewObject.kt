/*
 * Holds an item's id, group, display label and sort position.
 */
package io.zenvonor.varlist.core

data class ViewObject(
    val id: String,
    val group: String,
    val label: String,
    val sort: Int
)
