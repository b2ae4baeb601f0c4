/*
 * Reports whether the app currently holds the contacts read or write permission.
 */
package io.zenvonor.varlist.directory

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class ContactsPermission(private val context: Context) {
  fun canRead(): Boolean = granted(Manifest.permission.READ_CONTACTS)
  fun canWrite(): Boolean = granted(Manifest.permission.WRITE_CONTACTS)

  /**
   * Checks against the held context. Any result other than PERMISSION_GRANTED, such as
   * PERMISSION_DENIED, gives false.
   */
  private fun granted(permission: String): Boolean =
      ContextCompat.checkSelfPermission(context, permission) ==
          PackageManager.PERMISSION_GRANTED
}
