/*
 * One member's display fields, where isSelf flags the viewing user's own row.
 */
package io.zenvonor.varlist.chat

data class MemberDisplayItem(
    val userId: String,
    val displayName: String,
    val about: String?,
    val photoRef: String?,
    val role: String,
    val isSelf: Boolean,
)
