package io.zenvonor.varlist.identity

/** True when the trimmed input is the case-insensitive delete-confirmation phrase. */
class DeletePhrase {
    /**
     * Surrounding whitespace and case are ignored, so " Delete " matches.
     */
    fun matches(typed: String): Boolean = typed.trim().equals("delete", ignoreCase = true)
}
