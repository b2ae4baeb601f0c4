package io.zenvonor.varlist.appearance

/** Fetches the rows one level below the given parent. */
class FetchUiChildren {
  /**
   * A null parentId returns the root rows, kept in input order.
   */
  fun fetch(rows: List<UiObjectCatalogRow>, parentId: String?): List<UiObjectCatalogRow> =
      rows.filter { it.parentId == parentId }
}
