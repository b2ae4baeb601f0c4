package io.zenvonor.varlist.identity

class StripNationalZero{

    /** Drops all leading zeros from [digits] when [enabled]. */
    fun strip(digits: String, enabled: Boolean): String {
        return if (!enabled) {
            digits
        } else {
            // Example: "0044" becomes "44", and "000" becomes an empty string.
            digits.trimStart('0')
        }
    }

}
