/*
 * Tests whether a list type id equals the borrowable id exactly, case-sensitively.
 */
package io.zenvonor.varlist.lists

class IsBorrowableType {

    fun matches(typeId: String): Boolean = typeId == "borrowable"
}
