package io.zenvonor.varlist.core

import io.zenvonor.varlist.notify.PushTokenStore

/** Saves the current push token and uploads it for the given account; an empty token is skipped. */
class UploadSavedPushToken(
    private val currentPushToken: CurrentPushToken,
    private val store: PushTokenStore,
    private val transport: Transport
) {
    suspend fun upload(accountId: String) {
        val token = currentPushToken.token()
        // An empty token returns before saving, so the stored token is left unchanged.
        if (token.isEmpty()) return
        // Saved before uploading, so the token stays stored even if the upload throws.
        store.save(token)
        transport.uploadPushToken(accountId, token)
    }
}
