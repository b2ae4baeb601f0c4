/*
 * Copies a photo through ImportProfilePhoto when a URI string is given, and returns null
 * otherwise.
 */
package io.zenvonor.varlist.identity

import java.io.FileNotFoundException

class ImportPhotoIfPresent(private val importProfilePhoto: ImportProfilePhoto) {
    @Throws(FileNotFoundException::class)
    fun import(uriString: String?): String? = uriString?.let { importProfilePhoto.import(it) }
}
