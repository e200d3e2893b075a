/*
 * Holds image data either as an open buffered stream or as a temporary file in directory,
 * switching between them on demand under the object's lock. file() drains source into a new temp
 * file once and then keeps returning that file. source() reopens the file after the stream has
 * been consumed. After close(), every accessor throws IllegalStateException.
 */
package lib.common.shared.support.core.internal

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class FileBackedCache(
    var source: BufferedInput?,
    val directory: File,
    val entryEditor: ImageInput.Metadata
) : ImageInput() {
    var sink: FilePath? = null
    var closed = false

    init {
        // Throws IllegalArgumentException at construction when directory is missing or is not a
        // directory.
        require(directory.isDirectory) { "cacheDirectory must be a directory." }
    }

    override fun metadata(): ImageInput.Metadata {
        return entryEditor
    }

    @Synchronized override fun fileOrNull(): FilePath? {
        checkNotClosed()
        return sink
    }

    @Synchronized override fun file(): FilePath {
        checkNotClosed()
        var result = sink
        if (result != null) return result

        val toFile = FilePath.get(File.createTempFile("tmp", null, directory))
        BufferUtils.bufferSink(FileSystems.SYSTEM.sink(toFile)).use {
            it.writeAll(source!!)
        }
        // writeAll has consumed the stream, so it is dropped. A later source() call reads the temp
        // file instead.
        source = null
        sink = toFile
        return toFile
    }

    @Synchronized
    @Throws(FileNotFoundException::class)
    override fun source(): BufferedInput {
        checkNotClosed()
        val result = source
        if (result == null) {
            // This relies on file() having run, since source and sink are never both null
            // otherwise.
            val sink = sink!!
            val source = BufferUtils.bufferSource(FileSystems.SYSTEM.source(sink))
            this.source = source
            return source
        }
        return result
    }

    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        closed = true
        source?.let { Closeables.closeQuietly(it) }
        sink?.let { FileSystems.SYSTEM.delete(it) }
    }

    fun checkNotClosed() {
        check(!closed) { "closed" }
    }
}
