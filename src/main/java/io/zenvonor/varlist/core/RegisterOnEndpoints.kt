/*
 * Posts the registration body to "/v1/accounts" on every endpoint with an empty session, and
 * stores each session parsed from a reply under that endpoint's id.
 */
package io.zenvonor.varlist.core

class RegisterOnEndpoints internal constructor(
    private val postJson: PostJson,
    private val parseSession: ParseSession,
    private val sessions: EndpointSessions,
) {
    suspend fun register(
        endpoints: List<TransportEndpoint>,
        body: String,
    ) {
        endpoints.forEach { endpoint ->
            val response =
                postJson.post(
                    url = endpoint.http + "/v1/accounts",
                    body = body,
                    session = "",
                )
            val session = parseSession.parse(response)
            // When no session parses, nothing is stored for that endpoint.
            if (session.isNotEmpty()) {
                sessions.put(endpoint.id, session)
            }
        }
    }
}
