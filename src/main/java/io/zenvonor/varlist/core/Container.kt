/*
 * Records conversation ids and, for each conversation, its message ids. Each set keeps
 * first-insertion order and ignores duplicates. Reads return list copies, an unknown conversation
 * gives an empty list, and clear empties both.
 */
package io.zenvonor.varlist.core

class Container {
  private val conversationIds = LinkedHashSet<String>()
  private val messageIdsByConversation = mutableMapOf<String, LinkedHashSet<String>>()

  fun conversationIds(): List<String> = conversationIds.toList()

  fun putConversationId(id: String) {
    conversationIds.add(id)
  }

  fun messageIds(conversationId: String): List<String> =
    messageIdsByConversation[conversationId]?.toList() ?: emptyList()

  fun putMessageId(conversationId: String, messageId: String) {
    messageIdsByConversation.getOrPut(conversationId) { LinkedHashSet() }.add(messageId)
  }

  fun clear() {
    conversationIds.clear()
    messageIdsByConversation.clear()
  }
}
