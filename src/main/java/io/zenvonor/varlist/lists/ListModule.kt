/*
 * Manages each conversation's list items. List types come from ConfigModule, items persist in
 * ListItemStore as JSON payload strings, ListEngine builds and edits those payloads, and
 * ResolveListRows flattens them into ListRow values by a type's field schema. Every read goes back
 * to the store.
 */
package io.zenvonor.varlist.lists

import io.zenvonor.varlist.core.ConfigModule
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class ListModule(
  private val configModule: ConfigModule,
  private val listItemStore: ListItemStore,
  private val engine: ListEngine,
  private val resolveListRows: ResolveListRows,
) {
  fun types(): List<ListTypeDefinition> = configModule.listTypes()

  fun type(id: String): ListTypeDefinition? =
    engine.findType(types(), id)

  suspend fun items(conversationId: String): List<ListItemEntity> =
    listItemStore.forConversation(conversationId)

  suspend fun rows(conversationId: String, typeId: String): List<ListRow> {
    // An unknown type id yields no rows, while addItem throws for the same case.
    val definition = type(typeId) ?: return emptyList()
    val items = items(conversationId)
    return resolveListRows.resolve(items, definition.itemSchema)
  }

  suspend fun addItem(conversationId: String, typeId: String): ListItemEntity {
    val def = checkNotNull(type(typeId)) { "unknown list type" }
    val json = engine.emptyItemJson(def.itemSchema)
    val item = ListItemEntity(
      UUID.randomUUID().toString(),
      conversationId,
      json.toString(),
      System.currentTimeMillis(),
    )
    listItemStore.upsert(item)
    return item
  }

  @Throws(JSONException::class)
  suspend fun updateFields(itemId: String, conversationId: String, values: Map<String, String>) {
    // Only this conversation's items are scanned, so an id from another conversation fails here
    // with IllegalStateException.
    val item = listItemStore.forConversation(conversationId).firstOrNull { it.id == itemId }
      ?: error("missing item")
    var json = JSONObject(item.payloadJson)
    // Each field is applied to the result of the previous one, in the map's iteration order.
    values.forEach { (key, value) ->
      json = engine.applyField(json, key, value)
    }
    listItemStore.upsert(
      item.copy(payloadJson = json.toString(), updatedAt = System.currentTimeMillis()),
    )
  }

  suspend fun deleteItem(itemId: String) {
    listItemStore.delete(itemId)
  }
}
