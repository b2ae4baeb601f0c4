package io.zenvonor.varlist.identity

/** Returns the trimmed name, or the phone when the trimmed name is empty. */
class DisplayNameOrPhone {
    /**
     * A whitespace-only name counts as empty; the phone is returned untrimmed.
     */
    fun resolve(name: String, phone: String): String = name.trim().ifEmpty { phone }
}
