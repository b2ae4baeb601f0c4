/*
 * Carries one received message with its body still as ciphertext; the fields after sentAt have
 * defaults, such as conversationType "chat" and keyVersion 1.
 */
package io.zenvonor.varlist.core

data class IncomingMessage(
    val accountId: String,
    val conversationId: String,
    val messageId: String,
    val ciphertext: String,
    val sentAt: Long,
    val title: String = "",
    val conversationType: String = "chat",
    val senderDisplayName: String = "",
    val senderPublicKey: String = "",
    val sealedKey: String = "",
    val keyVersion: Int = 1,
)
