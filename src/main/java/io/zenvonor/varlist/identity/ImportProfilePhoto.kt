package io.zenvonor.varlist.identity

import android.content.Context
import android.net.Uri

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID

/**
 * Copies a picked photo into the app's private media directory so the profile
 * row can store a stable local path.
 */
class ImportProfilePhoto(private val context: Context) {

    /** Reads the photo at [uriString] and returns the absolute path of its local copy. */
    @Throws(FileNotFoundException::class)
    fun import(uriString: String): String {
        val uri = Uri.parse(uriString)
        val dir = File(context.filesDir, MEDIA_DIR)
        // A new random name on each import means the same photo is copied again; nothing here
        // removes old copies.
        val dest = File(dir, UUID.randomUUID().toString() + ".img")
        // The mkdirs result is ignored; a failure surfaces when FileOutputStream opens.
        dest.parentFile?.mkdirs()
        // A null stream becomes IllegalArgumentException; a missing source throws
        // FileNotFoundException instead.
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(dest).use { output -> input.copyTo(output) }
        } ?: throw IllegalArgumentException("Could not read photo")
        return dest.absolutePath
    }

    private companion object {
        /** Subdirectory of filesDir holding copied profile photos. */
        const val MEDIA_DIR = "media"
    }
}
