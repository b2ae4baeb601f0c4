/*
 * Routes to "registration" when there are no local profiles, otherwise to "view_objects".
 */
package io.zenvonor.varlist.identity

class ProcessAccounts {
    fun next(accounts: List<LocalProfile>): String =
        if (accounts.isEmpty()) REGISTRATION else VIEW_OBJECTS

    companion object {
        const val VIEW_OBJECTS = "view_objects"
        const val REGISTRATION = "registration"
    }
}
