package io.zenvonor.varlist.notify

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.zenvonor.varlist.VarlistApp
import kotlinx.coroutines.runBlocking

/**
 * Handles wake and token-refresh FCM callbacks. A wake or message push pulls waiting messages
 * from the given sequence; a new token is stored and uploaded for the signed-in profile.
 */
class VarlistMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val isWake = message.data["wake"] == "1"
        val hasMessageId = !message.data["messageId"].isNullOrEmpty()
        // Pushes that are neither a wake nor carry a message id return without pulling.
        if (!isWake && !hasMessageId) return

        // A missing or non-numeric seq pulls from 0.
        val seq = message.data["seq"]?.toLongOrNull() ?: 0L
        val graph = (application as VarlistApp).graph
        PullWaitingMessages(graph).pull(seq)
    }

    override fun onNewToken(token: String) {
        // Saved before the profile check, so a token that arrives while signed out is still kept.
        PushTokenStore(applicationContext).save(token)
        val graph = (application as VarlistApp).graph
        val profile = graph.authModule.currentProfile() ?: return
        // runBlocking holds this callback until the upload finishes.
        runBlocking { graph.uploadSavedPushToken.upload(profile.userId) }
    }
}
