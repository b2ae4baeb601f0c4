package io.zenvonor.varlist.core

import android.content.Context
import org.json.JSONObject

class Router(private val context: Context) {
    /**
     * A null asset listing becomes an empty list; each entry is used as an object id.
     */
    fun objectIds(listName: String): List<String> =
        context.assets.list("config/$listName")?.toList().orEmpty()

    fun objectJson(listName: String, id: String): JSONObject =
        loadJson("config/$listName/$id/object.json")

    /**
     * use closes the reader even when JSON parsing throws.
     */
    private fun loadJson(assetPath: String): JSONObject =
        context.assets.open(assetPath)
            .bufferedReader()
            .use { reader -> JSONObject(reader.readText()) }
}
