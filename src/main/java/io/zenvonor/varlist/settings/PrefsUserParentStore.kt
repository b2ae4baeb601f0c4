/*
 * Keeps at most one parent id per conversation id in a private shared-preferences file; a missing
 * key reads back as null.
 */
package io.zenvonor.varlist.settings

import android.content.Context

class PrefsUserParentStore(context: Context) : UserParentStore {
    private val prefs = context.getSharedPreferences("varlist_user_parent", Context.MODE_PRIVATE)

    override fun get(conversationId: String): String? = prefs.getString(conversationId, null)

    override fun put(conversationId: String, parentId: String?) {
        prefs.edit().apply {
            // A null parent removes the key rather than storing null, so get then returns null;
            // apply() commits in memory at once and writes to disk asynchronously.
            if (parentId == null) remove(conversationId) else putString(conversationId, parentId)
        }.apply()
    }
}
