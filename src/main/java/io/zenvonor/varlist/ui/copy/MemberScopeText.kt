/*
 * Pairs a scope's short label with its longer helper sentence.
 */
package io.zenvonor.varlist.ui.copy

data class MemberScopeText(val label: String, val helper: String)
