/*
 * Drops names starting with an underscore and sorts the rest alphabetically.
 */
package io.zenvonor.varlist.core

class ProcessObjectIds {
    fun process(names: List<String>): List<String> =
        names
            .filter { name ->
                !name.startsWith("_")
            }.sorted()
}
