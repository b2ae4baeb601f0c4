package io.zenvonor.varlist.appearance

/** Assembles the object catalogue, rooted at the first row without a parent. */
class AssembleUiObjectCatalog {
  /**
   * With no rows or no parentless row, the root id falls back to "main_page".
   */
  fun assemble(rows: List<UiObjectCatalogRow>): UiObjectCatalog =
      UiObjectCatalog(
          rows.firstOrNull { it.parentId == null }?.id ?: "main_page",
          rows,
      )
}
