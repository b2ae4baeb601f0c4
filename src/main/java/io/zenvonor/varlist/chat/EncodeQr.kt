/*
 * Asks ZXing for a 480-square bit matrix of the text and copies each matrix cell into one pixel of
 * a new bitmap.
 */
package io.zenvonor.varlist.chat

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

// Renders text as a black-on-white QR code bitmap using ZXing.
class EncodeQr {
    fun encode(text: String): Bitmap {
        val writer = QRCodeWriter()
        val size = 480
        val matrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size)
        // The bitmap is sized from the matrix rather than from size, so every cell maps to exactly
        // one pixel in the loops below.
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }
}
