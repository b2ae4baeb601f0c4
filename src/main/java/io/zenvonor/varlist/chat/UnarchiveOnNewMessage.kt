/*
 * The setting counts as on when it is unset or exactly "true"; any other stored value turns it
 * off.
 */
package io.zenvonor.varlist.chat

class UnarchiveOnNewMessage {
    fun enabled(stored: String?): Boolean = stored == null || stored == "true"
}
