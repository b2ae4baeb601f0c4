/*
 * Decodes a photo into a Bitmap from either a content URI or a plain file path.
 */
package io.zenvonor.varlist.ui.format

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

class DecodePhotoBitmap {
    fun decode(source: String, resolver: ContentResolver): Bitmap? {
        // Sources starting with content: go through the resolver, and a null stream yields null.
        if (source.startsWith(CONTENT_SCHEME)) {
            resolver.openInputStream(Uri.parse(source))?.use { stream ->
                return BitmapFactory.decodeStream(stream)
            }
            return null
        }
        return BitmapFactory.decodeFile(source)
    }

    private companion object {
        const val CONTENT_SCHEME = "content:"
    }
}
