/*
 * Flat view of one list item, mapping field key to text.
 */
package io.zenvonor.varlist.lists

data class ListRow(
  val id: String,
  val values: Map<String, String>,
  val updatedAt: Long,
)
