/*
 * Maps the pinned flag to its toggle button text.
 */
package io.zenvonor.varlist.ui.format

class PinButtonLabel {
    fun label(pinned: Boolean): String = if (pinned) "Unpin" else "Pin"
}
