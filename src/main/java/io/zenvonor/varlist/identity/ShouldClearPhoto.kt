package io.zenvonor.varlist.identity

class ShouldClearPhoto{

    /** An imported photo takes precedence over a clear request. */
    fun should(clear: Boolean, imported: String?): Boolean {
        // An empty string still counts as an import; only null defers to clear.
        val hasImport = imported != null
        return if (hasImport) {
            false
        } else {
            clear
        }
    }

}
