package io.zenvonor.varlist.identity

/**
 * Exact, case-sensitive match, so "Login" or an empty id means register.
 */
class EntryStep {

    /** The step for an entry action id: "login" stays login, anything else registers. */
    fun step(id: String): String = if (id == LOGIN) LOGIN else REGISTER

    companion object {
        const val REGISTER = "register"
        const val LOGIN = "login"
    }
}
