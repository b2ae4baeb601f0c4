/*
 * Background job that releases a signed-in user's pending sends. With no current profile it
 * succeeds at once; otherwise it asks the message module to release them, and asks WorkManager to
 * retry while items are still waiting.
 */
package io.zenvonor.varlist.core

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import io.zenvonor.varlist.VarlistApp

class ReleasePendingSendWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): ListenableWorker.Result {
        val graph = (applicationContext as VarlistApp).graph
        val profile = graph.authModule.currentProfile() ?: return ListenableWorker.Result.success()
        val waiting = graph.messageModule.releasePending(profile.userId)
        return if (waiting) ListenableWorker.Result.retry() else ListenableWorker.Result.success()
    }
}
