/*
 * Enqueues the pending-send release worker as named unique work. The work runs only with a network
 * connection, and each retry waits with exponential backoff starting at 30 seconds.
 */
package io.zenvonor.varlist.core

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class SchedulePendingRelease(private val workManager: WorkManager) {
    operator fun invoke() {
        val request = OneTimeWorkRequest.Builder(ReleasePendingSendWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        // APPEND_OR_REPLACE chains this request after any work already queued under this name, and
        // starts a fresh chain if the earlier one failed or was cancelled.
        workManager.enqueueUniqueWork(NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }

    private companion object {
        const val NAME = "release-pending-send"
    }
}
