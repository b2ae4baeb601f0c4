package io.zenvonor.varlist.directory

import org.json.JSONObject

/** Builds typed [ReportReason] values from JSON objects. */
class ReportReasonParser {

    // Unknown extra fields ignored; missing 'label' falls back to the id; missing 'sort' defaults to 0.
    fun parse(obj: JSONObject): ReportReason = ReportReason(
        id = obj.getString("id"),
        label = obj.optString("label", obj.getString("id")),
        sort = obj.optInt("sort", 0),
    )
}
