package io.zenvonor.varlist.appearance

/** Groups stored style rows by Object id. */
class GroupUiLookOverrides {
  /**
   * If one Object repeats a key, the later row's value wins.
   */
  fun group(rows: List<UiObjectSettingEntity>): Map<String, Map<String, String>> =
      rows.groupBy { it.objectId }.mapValues { (_, objectRows) ->
        objectRows.associate { it.key to it.value }
      }
}
