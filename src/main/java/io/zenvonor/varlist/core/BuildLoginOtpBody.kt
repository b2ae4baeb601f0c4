/*
 * Wraps the username alone as a JSON object, the same shape BuildLoginMethodBody produces.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildLoginOtpBody {
    fun build(username: String): String {
        return JSONObject()
            .put("username", username)
            .toString()
    }
}
