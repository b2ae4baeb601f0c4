/*
 * Two display roles, MAIN and TOPIC, with no attached data.
 */
package io.zenvonor.varlist.chat

enum class DisplayRole { MAIN, TOPIC }
