/*
 * Keeps message media as files named by message id in one directory; callers keep the returned
 * absolute path for read and delete.
 */
package io.zenvonor.varlist.chat

import java.io.File

class KeepMediaFile(private val directory: File) {
    fun write(messageId: String, bytes: ByteArray): String {
        directory.mkdirs()
        val file = File(directory, messageId)
        val base = directory.canonicalFile
        val target = file.canonicalFile
        // Rejects ids that resolve to the directory itself or outside it, such as an empty id or
        // one containing "../".
        require(target != base && target.toPath().startsWith(base.toPath())) { "Invalid message id" }
        file.writeBytes(bytes)
        return file.absolutePath
    }

    fun read(path: String): ByteArray? {
        val file = File(path)
        return if (file.isFile) file.readBytes() else null
    }

    fun delete(path: String) {
        File(path).delete()
    }
}
