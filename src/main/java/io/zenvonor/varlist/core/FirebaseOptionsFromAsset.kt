/*
 * Builds Firebase options from the bundled google-services.json. The project id and sender id come
 * from project_info, while the app id and API key come from the client entry that
 * MatchingFirebaseClient picks for this package name. A missing or unreadable asset gives null,
 * but malformed JSON or absent keys throw JSONException.
 */
package io.zenvonor.varlist.core

import android.content.Context
import com.google.firebase.FirebaseOptions
import org.json.JSONException
import org.json.JSONObject
import kotlin.text.Charsets

/// Reads the standard `google-services.json` asset directly; null if the asset can't be read.
internal class FirebaseOptionsFromAsset(private val context: Context) {
    @Throws(JSONException::class)
    @Suppress("TooGenericExceptionCaught")
    fun options(): FirebaseOptions? {
        val text = try {
            context.assets.open("google-services.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (ignored: Throwable) {
            return null
        }
        val root = JSONObject(text)
        val client = MatchingFirebaseClient().client(root, context.packageName)
        val projectInfo = root.getJSONObject("project_info")
        // Only the first api_key entry's current_key is used, and an empty array throws
        // JSONException.
        return FirebaseOptions.Builder()
            .setProjectId(projectInfo.getString("project_id"))
            .setApplicationId(client.getJSONObject("client_info").getString("mobilesdk_app_id"))
            .setApiKey(client.getJSONArray("api_key").getJSONObject(0).getString("current_key"))
            .setGcmSenderId(projectInfo.getString("project_number"))
            .build()
    }
}
