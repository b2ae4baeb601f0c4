/*
 * Only the exact string "true" counts, and only with unarchiving enabled.
 */
package io.zenvonor.varlist.chat

class ShouldClearArchive {
    fun should(unarchiveEnabled: Boolean, archivedValue: String?): Boolean {
        if (!unarchiveEnabled) return false
        return archivedValue == "true"
    }
}
