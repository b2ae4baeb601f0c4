/*
 * Acknowledges message ids by posting one JSON body to each endpoint that has a session, in list
 * order, and stops at the first accepted response.
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.identity.InstallIdentityStore

class PostAck(
  private val postJson: PostJson,
  private val sessions: EndpointSessions,
  private val buildAckBody: BuildAckBody,
  private val installIdentityStore: InstallIdentityStore,
  private val ackAccepted: AckAccepted
) {
  suspend fun post(endpoints: List<TransportEndpoint>, accountId: String, messageIds: List<String>): Boolean {
    val body = buildAckBody.build(accountId, installIdentityStore.deviceId(), messageIds)
    endpoints.forEach { endpoint ->
      val session = sessions.get(endpoint.id)
      if (session.isNotEmpty()) {
        val url = "${endpoint.http}/v1/acks"
        val response = postJson.post(url, body, session)
        // A rejected or failed response falls through to the next endpoint, so false means no
        // endpoint accepted.
        if (ackAccepted.accepted(response)) return true
      }
    }
    return false
  }
}
