/*
 * Keeps endpoints whose http base is non-empty, ordered by ascending sort value.
 */
package io.zenvonor.varlist.core

class ProcessTransportEndpoints {
    fun process(endpoints: List<TransportEndpoint>): List<TransportEndpoint> =
        endpoints
            .filter { endpoint ->
                endpoint.http.isNotEmpty()
            }.sortedBy { endpoint -> endpoint.sort }
}
