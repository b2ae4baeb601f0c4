/*
 * Fetches the Firebase Cloud Messaging token on the IO dispatcher, returning an empty string when
 * no Firebase app is initialised or the lookup fails.
 */
package io.zenvonor.varlist.core

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadFirebaseToken(
    private val context: Context,
) {
    suspend fun read(): String =
        withContext(Dispatchers.IO) {
            if (FirebaseApp.getApps(context).isEmpty()) return@withContext ""
            runCatching {
                // Blocks for up to 8 seconds; a timeout or failure yields "".
                Tasks.await(FirebaseMessaging.getInstance().token, 8, TimeUnit.SECONDS)
            }.getOrDefault("")
        }
}
