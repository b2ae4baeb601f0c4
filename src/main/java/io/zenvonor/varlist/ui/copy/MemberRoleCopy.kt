package io.zenvonor.varlist.ui.copy

import io.zenvonor.varlist.chat.MemberDisplayItem

/** A member row's person-facing role label. */
fun memberRoleLabel(member: MemberDisplayItem): String =
    if (member.isSelf) "You" else member.role.replaceFirstChar { it.uppercase() }
