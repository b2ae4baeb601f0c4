package io.zenvonor.varlist.ui

import io.zenvonor.varlist.identity.LocalProfile
import io.zenvonor.varlist.identity.ProcessAccounts

/**
 * Picks the screen to open: the step returned by [ProcessAccounts.next] for the given
 * accounts is mapped to a [Screen] (registration to AUTH, view_objects to HOME).
 */
class ResolveOpenScreen(private val processAccounts: ProcessAccounts) {

    private val steps: Map<String, Screen> = mapOf(
        "registration" to Screen.AUTH,
        "view_objects" to Screen.HOME,
    )

    fun screen(accounts: List<LocalProfile>): Screen {
        val step = processAccounts.next(accounts)
        // getValue throws NoSuchElementException if next returns any step other than
        // "registration" or "view_objects".
        return steps.getValue(step)
    }
}
