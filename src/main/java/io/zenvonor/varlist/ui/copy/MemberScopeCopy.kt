/*
 * Maps each member-scope mode to a short label and a helper sentence saying which chat and topics
 * a member joins.
 */
package io.zenvonor.varlist.ui.copy

import io.zenvonor.varlist.chat.MemberScope

/** The member-scope mode's person-facing labels. */
fun memberScopeText(scope: MemberScope): MemberScopeText =
    when (scope) {
        MemberScope.ALL ->
            MemberScopeText("All topics", "Joins this chat and every topic inside it")
        MemberScope.MAIN_ONLY ->
            MemberScopeText("This chat only", "Joins the main chat, none of the topics")
        // The label ends with the ellipsis character U+2026.
        MemberScope.SELECT ->
            MemberScopeText("Choose topics\u2026", "Joins the main chat plus the topics you tick")
    }
