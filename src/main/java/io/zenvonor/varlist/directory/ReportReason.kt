/*
 * Describes one report reason by its id, display label and sort position.
 */
package io.zenvonor.varlist.directory

data class ReportReason(
    val id: String,
    val label: String,
    val sort: Int,
)
