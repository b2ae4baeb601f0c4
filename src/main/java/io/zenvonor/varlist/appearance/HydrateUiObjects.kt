/*
 * Maps each catalogue row's id to its resolved object, combining its merged look with its
 * children's ids in sort order.
 */
package io.zenvonor.varlist.appearance

/**
 * Hydrates each UI Object with its own resolved look and the ids of its ordered children.
 */
class HydrateUiObjects(
    private val fetchUiChildren: FetchUiChildren,
    private val processUiChildren: ProcessUiChildren,
    private val resolveUiLook: ResolveUiLook,
) {
  fun hydrate(
      rows: List<UiObjectCatalogRow>,
      overridesByObject: Map<String, Map<String, String>>,
  ): Map<String, ResolvedUiObject> =
      rows.associate { row ->
        val children = processUiChildren.process(fetchUiChildren.fetch(rows, row.id))
        // Rows sharing an id collapse to one entry, the last winning; each row rescans all rows
        // for children, so cost grows quadratically.
        row.id to
            ResolvedUiObject(
                id = row.id,
                parentId = row.parentId,
                kind = row.kind,
                label = row.label,
                target = row.target,
                look = resolveUiLook.resolve(row.look, overridesByObject[row.id].orEmpty()),
                childIds = children.map { it.id },
            )
      }
}
