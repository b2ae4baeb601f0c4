/*
 * One item-schema field as parseSchema builds it; label falls back to key.
 */
package io.zenvonor.varlist.lists

data class ListFieldSchema(
    val key: String,
    val label: String,
    val type: String,
    val required: Boolean = false,
    val nullable: Boolean = false,
    val defaultValue: Any? = null,
    val values: List<String> = emptyList(),
)
