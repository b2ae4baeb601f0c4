/*
 * Describes one list kind; itemSchema lists the fields its items carry.
 */
package io.zenvonor.varlist.lists

data class ListTypeDefinition(
  val id: String,
  val label: String,
  val newLabel: String,
  val newSubtitle: String,
  val itemSchema: List<ListFieldSchema>,
)
