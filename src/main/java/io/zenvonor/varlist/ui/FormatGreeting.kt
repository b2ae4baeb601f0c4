package io.zenvonor.varlist.ui

/**
 * Substitutes the member's display name into a greeting template using the fixed
 * `{name}` token.
 */
class FormatGreeting {

    fun format(template: String, displayName: String): String {
        // Replaces every occurrence of the token; a template without it is returned unchanged.
        return template.replace(NAME_PLACEHOLDER, displayName)
    }

    private companion object {
        const val NAME_PLACEHOLDER = "{name}"
    }
}
