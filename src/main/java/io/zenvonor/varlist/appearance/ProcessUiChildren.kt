package io.zenvonor.varlist.appearance

/** Orders children by their declared sort value. */
class ProcessUiChildren {
  /**
   * sortedBy is stable, so equal sort values keep their input order.
   */
  fun process(rows: List<UiObjectCatalogRow>): List<UiObjectCatalogRow> = rows.sortedBy { it.sort }
}
