/*
 * Prefers the imported photo ref, falling back to existing only when it is null.
 */
package io.zenvonor.varlist.identity

class CoalesceImportedPhoto {
    fun coalesce(imported: String?, existing: String?): String? = imported ?: existing
}
