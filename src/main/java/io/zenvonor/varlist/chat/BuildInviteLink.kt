/*
 * Each call makes a join link that ends in a new random UUID.
 */
package io.zenvonor.varlist.chat

import java.util.UUID

class BuildInviteLink {
    fun build(): String = "https://chat.example/join/${UUID.randomUUID()}"
}
