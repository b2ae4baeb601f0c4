/*
 * Joins the fixed catalog with per-user look settings: defaults hydrate the catalog rows without
 * overrides, while a user's view hydrates them with that user's grouped stored settings.
 */
package io.zenvonor.varlist.appearance

class UiObjectModule(
    private val catalog: UiObjectCatalog,
    private val uiObjectStore: UiObjectStore,
    private val hydrateUiObjects: HydrateUiObjects,
    private val groupUiLookOverrides: GroupUiLookOverrides,
    private val encodeUiLookRows: EncodeUiLookRows,
) {
    fun catalog(): UiObjectCatalog = catalog

    fun rootId(): String = catalog.rootId

    fun resolvedDefaults(): Map<String, ResolvedUiObject> = hydrateUiObjects.hydrate(catalog.rows, emptyMap())

    /**
     * The catalog rows stay the same for every call, so only the override set read from the store
     * differs per user.
     */
    suspend fun resolvedFor(userId: String): Map<String, ResolvedUiObject> {
        val rows = uiObjectStore.settingsForUser(userId)
        val overrides = groupUiLookOverrides.group(rows)
        return hydrateUiObjects.hydrate(catalog.rows, overrides)
    }

    /**
     * Each encoded pair is a separate upsert, so keys the encoder leaves out keep whatever value
     * was stored before.
     */
    suspend fun persistLook(objectId: String, userId: String, look: UiLook) {
        encodeUiLookRows.encode(look).forEach { (key, value) ->
            uiObjectStore.put(objectId, userId, key, value)
        }
    }

    suspend fun putLookKey(objectId: String, userId: String, key: String, value: String) {
        uiObjectStore.put(objectId, userId, key, value)
    }
}
