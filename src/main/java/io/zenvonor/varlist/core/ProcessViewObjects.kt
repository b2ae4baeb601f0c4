/*
 * Orders view objects by ascending sort; ties keep input order.
 */
package io.zenvonor.varlist.core

class ProcessViewObjects {
    fun process(objects: List<ViewObject>): List<ViewObject> = objects.sortedBy { viewObject -> viewObject.sort }
}
