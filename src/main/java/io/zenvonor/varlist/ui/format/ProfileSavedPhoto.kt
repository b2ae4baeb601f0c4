/*
 * Drops the saved photo reference when clearing is requested, otherwise keeps it.
 */
package io.zenvonor.varlist.ui.format

class ProfileSavedPhoto {
    fun ref(savedRef: String?, clear: Boolean): String? = if (clear) null else savedRef
}
