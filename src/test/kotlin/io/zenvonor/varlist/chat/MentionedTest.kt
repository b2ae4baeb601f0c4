/*
 * Checks Mentioned.mentioned on five texts: an @ followed by a name at the start of the text or
 * after a newline counts, while an @ inside a word, as in an email address, or one followed by a
 * space does not.
 */
package io.zenvonor.varlist.chat

import org.junit.Assert.assertEquals
import org.junit.Test

class MentionedTest {
    @Test
    fun anAtThatStartsAWordIsAMention() {
        val mentioned = Mentioned()
        assertEquals(
            listOf(true, true, false, false, false),
            listOf("@sam look", "see this,\n@sam", "mail sam@example.org", "@ nobody", "no mention").map { mentioned.mentioned(it) },
        )
    }
}
