/*
 * One hydrated catalogue row: its resolved look plus ordered child ids.
 */
package io.zenvonor.varlist.appearance

data class ResolvedUiObject(
    val id: String,
    val parentId: String?,
    val kind: String,
    val label: String,
    val target: String?,
    val look: UiLook,
    val childIds: List<String>,
)
