package io.zenvonor.varlist.appearance

/** Parses optional look scalars defensively; null, blank or malformed yields null. */
class ParseOptionalLookFloat {
  /**
   * "abc", "" and null give null; "12.5" gives 12.5f.
   */
  fun parse(raw: String?): Float? = raw?.takeIf { it.isNotBlank() }?.toFloatOrNull()
}
