/*
 * Shows Android notifications for chat messages and incoming calls, and a tap opens MainActivity
 * with the conversation or call id as an extra. Each method registers its channel on every post
 * before notifying. Each method uses the id's hashCode as both the PendingIntent request code and
 * the notification id, so a later post for the same conversation or call replaces the earlier one
 * instead of stacking.
 */
package io.zenvonor.varlist.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import io.zenvonor.varlist.ui.MainActivity

class PostChatNotification(private val context: Context) {
    fun post(
        conversationId: String,
        title: String,
        body: String,
        preview: Boolean,
    ) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val channel = NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_HIGH)
        manager.createNotificationChannel(channel)
        val intent = Intent(context, MainActivity::class.java).putExtra("conversationId", conversationId)
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code. Two ids with equal hashCodes therefore share one intent and one
        // notification slot.
        val pending = PendingIntent.getActivity(context, conversationId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // Message text appears only when preview is on and the body is not blank. For example,
        // preview=false, or a body of only spaces, shows "New message".
        val shown = if (preview && body.isNotBlank()) body else "New message"
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(shown)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        manager.notify(conversationId.hashCode(), notification)
    }

    fun postIncomingCall(callId: String) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val channel = NotificationChannel(CALLS, "Calls", NotificationManager.IMPORTANCE_HIGH)
        manager.createNotificationChannel(channel)
        val intent = Intent(context, MainActivity::class.java).putExtra("callId", callId)
        val pending = PendingIntent.getActivity(context, callId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, CALLS)
            .setSmallIcon(android.R.drawable.stat_sys_phone_call)
            .setContentTitle("Varlist")
            .setContentText("Incoming call")
            .setContentIntent(pending)
            .setFullScreenIntent(pending, true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setAutoCancel(true)
            .build()
        manager.notify(callId.hashCode(), notification)
    }

    /**
     * These are separate channel ids, so messages and calls can be silenced independently in
     * system settings.
     */
    companion object { private const val CHANNEL = "varlist.messages"; private const val CALLS = "varlist.calls" }
}
