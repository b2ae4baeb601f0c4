package io.zenvonor.varlist.appearance

/** An explicit size wins; null defers to the supplied built-in. */
class ResolveLookSize {
  /**
   * An explicit 0f is kept; only null takes the fallback.
   */
  fun resolve(value: Float?, fallback: Float): Float = value ?: fallback
}
