/*
 * One catalog entry with its tree position, kind, optional target and string-valued look map.
 */
package io.zenvonor.varlist.appearance

data class UiObjectCatalogRow(
    val id: String,
    val parentId: String?,
    val kind: String,
    val label: String,
    val sort: Int,
    val target: String?,
    val look: Map<String, String>,
)
