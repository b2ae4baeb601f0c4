/*
 * Pairs a flat list of catalog rows with the id reported as the tree's root.
 */
package io.zenvonor.varlist.appearance

data class UiObjectCatalog(
    val rootId: String,
    val rows: List<UiObjectCatalogRow>,
)
