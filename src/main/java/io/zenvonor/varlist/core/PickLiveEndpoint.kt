/*
 * Returns the first listed endpoint that holds a non-empty session, or null if none does.
 */
package io.zenvonor.varlist.core

class PickLiveEndpoint(private val sessions: EndpointSessions) {
  fun pick(endpoints: List<TransportEndpoint>): TransportEndpoint? {
    endpoints.forEach { endpoint ->
      if (sessions.get(endpoint.id).isNotEmpty()) return endpoint
    }
    return null
  }
}
