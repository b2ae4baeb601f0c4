package io.zenvonor.varlist.identity

class StripNationalZero{

    /** Drops all leading zeros from [digits] when [enabled]. */
    fun strip(digits: String, enabled: Boolean): String {
        val disabled = !enabled
        return if (disabled) {
            digits
        } else {
            // Example: "0044" becomes "44", and "000" becomes an empty string.
            digits.trimStart('0')
        }
    }

}
