package io.zenvonor.varlist.identity

/**
 * Any change counts, including clearing a value, not only filling one.
 */
class IdentifierWasFilled {
    /** True when either identifier changed between [before] and [after]. */
    fun filled(before: LocalProfile, after: LocalProfile): Boolean = before.email != after.email || before.phoneE164 != after.phoneE164
}
