/*
 * Converts between stored identifier-kind strings and IdentifierKind: "phone" and "whatsapp" parse
 * to PHONE, and anything else parses to EMAIL.
 */
package io.zenvonor.varlist.identity

class ParseIdentifierKind {
    fun parse(raw: String): IdentifierKind {
        return when (raw) {
            PHONE, WHATSAPP -> IdentifierKind.PHONE
            else -> IdentifierKind.EMAIL
        }
    }

    /**
     * Never returns "whatsapp", so parsing and re-keying turns it into "phone".
     */
    fun key(kind: IdentifierKind): String {
        return if (kind == IdentifierKind.PHONE) PHONE else EMAIL
    }

    private companion object {
        const val EMAIL = "email"
        const val PHONE = "phone"
        const val WHATSAPP = "whatsapp"
    }
}
