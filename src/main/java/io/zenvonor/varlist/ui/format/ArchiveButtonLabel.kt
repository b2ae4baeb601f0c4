/*
 * Maps the archived flag to the toggle action's button text.
 */
package io.zenvonor.varlist.ui.format

class ArchiveButtonLabel {
    fun label(archived: Boolean): String = if (archived) "Unarchive" else "Archive"
}
