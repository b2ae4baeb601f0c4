/*
 * ResolveMembershipTargets.resolve takes the main chat, a scope, every topic and the ticked ones:
 * SELECT gives the main chat first, then each ticked topic once, ALL gives the main chat and every
 * topic, and MAIN_ONLY ignores the ticks.
 */
package io.zenvonor.varlist.chat

import org.junit.Assert.assertEquals
import org.junit.Test

class ResolveMembershipTargetsTest {
    private val resolve = ResolveMembershipTargets()

    @Test
    fun selectJoinsTheMainChatPlusTheTickedTopics() {
        assertEquals(listOf("main", "t2"), resolve.resolve("main", MemberScope.SELECT, listOf("t1", "t2"), listOf("t2", "main", "t2")))
        assertEquals(listOf("main", "t1", "t2"), resolve.resolve("main", MemberScope.ALL, listOf("t1", "t2"), emptyList()))
        assertEquals(listOf("main"), resolve.resolve("main", MemberScope.MAIN_ONLY, listOf("t1"), listOf("t1")))
    }
}
