/*
 * Prefers a freshly picked photo URI, falling back to the saved reference.
 */
package io.zenvonor.varlist.ui.format

class CoalescePhotoPreview {
    fun preview(pickedUri: String?, savedRef: String?): String? = pickedUri ?: savedRef
}
