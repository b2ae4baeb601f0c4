package io.zenvonor.varlist.core

class RegisterOnEndpoints(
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
                    bearer = "",
                )
            val session = parseSession.parse(response)
            if (session.isNotEmpty()) {
                sessions.put(endpoint.id, session)
            }
        }
    }
}
