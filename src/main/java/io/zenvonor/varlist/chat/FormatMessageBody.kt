/*
 * A null plaintext becomes empty; a non-text type gets a capitalised prefix, so "image" with "hi"
 * yields "Image · hi".
 */
package io.zenvonor.varlist.chat

class FormatMessageBody {
    fun format(message: MessageEntity): String {
        val text = message.plaintextLocal.orEmpty()
        return if (message.type == "text") text else "${message.type.replaceFirstChar { it.uppercase() }} · $text"
    }
}
