package io.zenvonor.varlist.core

/// Finds the object with the given id, or null if none matches.
internal class FindViewObject {
    /**
     * If ids repeat, the first match in list order wins.
     */
    fun find(objects: List<ViewObject>, id: String): ViewObject? =
        objects.firstOrNull { it.id == id }
}
