package io.zenvonor.varlist.settings

/** Light or dark appearance. */
enum class AppearanceMode {
    /** Light appearance sheet. */
    LIGHT,

    /** Dark appearance sheet. */
    DARK,
}
