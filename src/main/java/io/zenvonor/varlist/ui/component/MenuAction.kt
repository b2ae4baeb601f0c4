/*
 * Pairs a menu entry's label with the action it runs.
 */
package io.zenvonor.varlist.ui.component

data class MenuAction(val label: String, val onClick: () -> Unit)
