/*
 * Builds InviteCopy from JSON and uses a default template when the key is missing.
 */
package io.zenvonor.varlist.directory

import org.json.JSONObject

class InviteCopyParser {
    fun parse(obj: JSONObject): InviteCopy = InviteCopy(obj.optString("template", "Join me on Varlist."))
}
