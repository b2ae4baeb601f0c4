package io.zenvonor.varlist.core

import org.json.JSONObject

class ParseStartPageAction {
  /**
   * id and label are required, so getString throws JSONException if either is missing; subtitle
   * defaults to empty.
   */
  fun parse(obj: JSONObject): StartPageAction {
    val id = obj.getString("id")
    val label = obj.getString("label")
    val subtitle = obj.optString("subtitle", "")
    // Any follow-up other than "members" is treated as a conversation.
    val opensMembers = obj.optString("followUp", "conversation") == MEMBERS
    return StartPageAction(id, label, subtitle, opensMembers)
  }

  private companion object {
    const val MEMBERS = "members"
  }
}
