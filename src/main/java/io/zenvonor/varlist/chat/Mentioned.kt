package io.zenvonor.varlist.chat

/**
 * Whether a decrypted message body mentions someone: an "@" that starts a word and is followed by
 * a name character, as in "@sam". An "@" inside a word (an e-mail address) is no mention.
 */
class Mentioned {
    private val mention = Regex("(^|\\s)@\\w")

    fun mentioned(body: String): Boolean = mention.containsMatchIn(body)
}
