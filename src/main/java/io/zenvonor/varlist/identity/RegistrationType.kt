/*
 * Describes one registration option by id, label, helper text and sort order, plus a commented
 * flag that defaults to false.
 */
package io.zenvonor.varlist.identity

data class RegistrationType(
    val id: String,
    val label: String,
    val helper: String,
    val sort: Int,
    val commented: Boolean = false,
)
