package io.zenvonor.varlist.core

/// Formats an endpoint as its provider and socket.
internal class FormatTransportLine {
    /**
     * Two spaces separate the provider from the socket.
     */
    fun format(endpoint: TransportEndpoint): String = "${endpoint.provider}  ${endpoint.socket}"
}
