/*
 * Wraps the username alone as a JSON object, the same shape BuildLoginOtpBody produces.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildLoginMethodBody {
    fun build(username: String): String {
        return JSONObject()
            .put("username", username)
            .toString()
    }
}
