package io.zenvonor.varlist.identity

/** Drops the photo when the user explicitly cleared it, otherwise keeps the existing ref. */
class ApplyClearPhoto {
    /**
     * Clear always wins; without clear, a null ref stays null.
     */
    fun apply(ref: String?, clear: Boolean): String? = if (clear) null else ref
}
