/*
 * Initializes Firebase with the given options only when the context has no Firebase app yet, so
 * repeated calls do not initialize it again.
 */
package io.zenvonor.varlist.core

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

class EnsureFirebaseApp {
  fun ensure(context: Context, options: FirebaseOptions) {
    if (FirebaseApp.getApps(context).isNotEmpty()) {
      return
    }

    FirebaseApp.initializeApp(context, options)
  }
}
