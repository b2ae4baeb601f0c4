package io.zenvonor.varlist.core

import android.content.Context
import org.json.JSONObject

class Router(private val context: Context) {
    /**
     * A null asset listing becomes an empty list; each entry is used as an object id. Robolectric's
     * asset listing names the files below a folder ("id/object.json"), so only the first segment
     * is kept.
     */
    fun objectIds(listName: String): List<String> =
        context.assets.list("config/$listName")?.map { it.substringBefore('/') }?.distinct().orEmpty()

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
