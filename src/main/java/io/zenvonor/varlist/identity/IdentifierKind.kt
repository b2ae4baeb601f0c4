package io.zenvonor.varlist.identity

/** The kind of identifier an account uses. */
enum class IdentifierKind { EMAIL, PHONE }
