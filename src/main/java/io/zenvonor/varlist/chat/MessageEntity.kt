/*
 * One stored chat message, linked by foreign key to a conversation row and indexed on
 * conversation_id for the per-conversation queries.
 */
package io.zenvonor.varlist.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Because of this foreign key, inserting a message whose conversation_id matches no conversation
 * row fails.
 */
@Entity(
    tableName = "messages",
    foreignKeys = [
        ForeignKey(
            entity = ConversationEntity::class,
            parentColumns = ["id"],
            childColumns = ["conversation_id"],
        ),
    ],
    indices = [Index("conversation_id")],
)
data class MessageEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "conversation_id") val conversationId: String,
    @ColumnInfo(name = "sender_id") val senderId: String,
    val ciphertext: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "plaintext_local") val plaintextLocal: String?,
    val type: String = "text",
    @ColumnInfo(name = "reply_to") val replyToId: String? = null,
    @ColumnInfo(name = "payload_json") val payloadJson: String? = null,
    @ColumnInfo(name = "delivery_state") val deliveryState: String = "sent",
)
