package io.zenvonor.varlist

import android.app.Application
import androidx.work.Configuration
import io.zenvonor.varlist.core.AppGraph
import io.zenvonor.varlist.core.EnsureFirebaseApp
import io.zenvonor.varlist.core.FirebaseOptionsFromAsset
import io.zenvonor.varlist.core.StartFirebase

// Application class: starts Firebase first, then builds the [AppGraph]
// once per process for every screen to use.
class VarlistApp : Application(), Configuration.Provider {
    /** WorkManager starts on first use from this, so AppGraph.create can reach it before any provider runs. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * Assigned only in onCreate; reading it earlier throws, since it is lateinit.
     */
    lateinit var graph: AppGraph
        private set

    override fun onCreate() {
        super.onCreate()
        // Runs before the graph is built, so graph creation happens with Firebase already started.
        StartFirebase(FirebaseOptionsFromAsset(this), EnsureFirebaseApp()).start(this)
        graph = AppGraph.create(this)
    }
}
