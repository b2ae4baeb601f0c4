/*
 * Returns the stored push token, reading the Firebase token only when the store gives an empty
 * string.
 */
package io.zenvonor.varlist.core

import io.zenvonor.varlist.notify.PushTokenStore

class CurrentPushToken(
  private val store: PushTokenStore,
  private val readFirebaseToken: ReadFirebaseToken,
) {
  suspend fun token(): String =
    store.read().ifEmpty { readFirebaseToken.read() }
}
