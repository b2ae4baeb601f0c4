/*
 * Sends a JSON body to each endpoint's http base plus path, in list order, with the session stored
 * for that endpoint's id.
 */
package io.zenvonor.varlist.core

class PublishToEndpoints(
    private val postJson: PostJson,
    private val sessions: EndpointSessions,
) {
    // Stops at the first endpoint that returns a non-empty response.
    suspend fun publish(
        endpoints: List<TransportEndpoint>,
        path: String,
        body: String,
    ): Boolean =
        endpoints.any { endpoint ->
            postJson.post(
                url = endpoint.http + path,
                body = body,
                session = sessions.get(endpoint.id),
            ).isNotEmpty()
        }

    suspend fun put(
        endpoints: List<TransportEndpoint>,
        path: String,
        body: String,
    ) {
        // As in publish, any stops at the first non-empty reply, but the outcome is not returned;
        // an empty list sends nothing.
        endpoints.any { endpoint ->
            postJson.put(
                url = endpoint.http + path,
                body = body,
                session = sessions.get(endpoint.id),
            ).isNotEmpty()
        }
    }
}
