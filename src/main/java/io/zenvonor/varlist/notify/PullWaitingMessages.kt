/*
 * Fetches waiting messages on a blocking call, but only when a profile exists and the live socket
 * is closed. It re-registers the account and re-uploads the saved push token, then syncs from the
 * hinted sequence.
 */
package io.zenvonor.varlist.notify

import io.zenvonor.varlist.core.AppGraph

import kotlinx.coroutines.runBlocking

class PullWaitingMessages(private val graph: AppGraph) {
    fun pull(hintSeq: Long) {
        runBlocking {
            val profile = graph.authModule.currentProfile() ?: return@runBlocking
            // Nothing to pull while the live socket is delivering messages.
            if (graph.transport.socketOpen()) return@runBlocking
            // Any failure is swallowed, and once one step throws, the steps after it are skipped.
            runCatching {
                graph.transport.registerAccount(profile.userId, profile.publicKeyBase64, profile.email.orEmpty(), profile.phoneE164.orEmpty(), profile.displayName, profile.email.orEmpty())
                graph.uploadSavedPushToken.upload(profile.userId)
                graph.syncWaiting.sync(profile, hintSeq)
            }
        }
    }
}
