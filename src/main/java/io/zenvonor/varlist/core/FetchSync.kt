/*
 * Pulls messages newer than a timestamp for one account and this install's device. It tries
 * endpoints in list order and returns the first body that syncBody accepts, or an empty string if
 * none does.
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.identity.InstallIdentityStore
import java.net.URLEncoder

/// Same-account pull across the selected endpoints.
internal class FetchSync(
    private val getText: GetText,
    private val sessions: EndpointSessions,
    private val installIdentityStore: InstallIdentityStore,
    private val syncBody: SyncBody,
) {
    suspend fun fetch(endpoints: List<TransportEndpoint>, accountId: String, since: Long): String {
        val account = URLEncoder.encode(accountId, "UTF-8")
        val device = URLEncoder.encode(installIdentityStore.deviceId(), "UTF-8")
        for (ep in endpoints) {
            val session = sessions.get(ep.id)
            // An endpoint with an empty session is skipped without a request, so if no endpoint
            // has a session the result is an empty string.
            if (session.isEmpty()) continue
            val url = "${ep.http}/api/messages?since=$since&recipientId=$account&deviceId=$device"
            val body = getText.get(url, session)
            if (syncBody.usable(body)) return body
        }
        return ""
    }
}
