/*
 * Chooses one of two float measurements depending on whether compact layout applies.
 */
package io.zenvonor.varlist.ui.format

class CompactOrFull {
    fun pick(compact: Boolean, compactValue: Float, fullValue: Float): Float = if (compact) compactValue else fullValue
}
