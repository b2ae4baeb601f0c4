/*
 * Builds Firebase options from an asset and hands them to EnsureFirebaseApp. If reading the
 * options throws or yields null, startup skips Firebase silently.
 */
package io.zenvonor.varlist.core

import android.content.Context

class StartFirebase internal constructor(
    private val optionsFromAsset: FirebaseOptionsFromAsset,
    private val ensureFirebaseApp: EnsureFirebaseApp
) {
    fun start(context: Context) {
        val options = runCatching { optionsFromAsset.options() }.getOrNull() ?: return
        ensureFirebaseApp.ensure(context, options)
    }
}
