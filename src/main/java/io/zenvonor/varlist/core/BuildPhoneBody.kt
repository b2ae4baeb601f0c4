/*
 * Wraps the phone number alone as a JSON object string.
 */
package io.zenvonor.varlist.core

import org.json.JSONObject

class BuildPhoneBody {
    fun build(phone: String): String {
        return JSONObject()
            .put("phone", phone)
            .toString()
    }
}
