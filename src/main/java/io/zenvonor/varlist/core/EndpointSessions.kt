package io.zenvonor.varlist.core

/** Remembers a session per endpoint id; unknown ids give an empty string. */
class EndpointSessions {
  private val sessions = mutableMapOf<String, String>()

  /**
   * A later put for the same id replaces the earlier session.
   */
  fun put(id: String, session: String) {
    sessions[id] = session
  }

  fun get(id: String): String = sessions[id].orEmpty()
}
