/*
 * Names three ways to choose members: all, main only, or a selected set.
 */
package io.zenvonor.varlist.chat

enum class MemberScope {
    ALL,
    MAIN_ONLY,
    SELECT,
}
