package io.zenvonor.varlist.identity

import org.json.JSONObject

/**
 * Only id is required: a missing id throws JSONException, while every other field has a default.
 */
class RegistrationTypeParser{

    /** The label falls back to the id when it is missing. */
    fun parse(obj: JSONObject): RegistrationType = RegistrationType(
        id = obj.getString("id"),
        label = obj.optString("label", obj.getString("id")),
        helper = obj.optString("helper", ""),
        sort = obj.optInt("sort", 0),
        commented = obj.optBoolean("commented", false),
    )

}
