/*
 * Wraps another DispatcherHolder and passes each file operation straight to it, changing only a
 * few. Listings come back sorted, so callers see a stable order whatever the delegate returns.
 * createSink first creates any missing parent directories through the delegate, so writing to a
 * new nested path does not fail for want of a folder.
 */
package lib.common.shared.support.core.internal

class ForwardingFileSystem(val delegate: DispatcherHolder) : DispatcherHolder() {
    override fun openSource(file: FileUri): Source2 {
        return delegate.openSource(file)
    }

    override fun openSink(file: FileUri): Sink {
        return delegate.openSink(file)
    }

    override fun move(source: FileUri, target: FileUri) {
        delegate.move(source, target)
    }

    override fun createDirectory(path: FileUri) {
        delegate.createDirectory(path)
    }

    override fun delete(path: FileUri) {
        delegate.delete(path)
    }

    override fun list(dir: FileUri): List<FileUri> {
        return delegate.list(dir).sorted()
    }

    override fun metadataOrNull(path: FileUri): FileMetadata? {
        val metadata = delegate.metadataOrNull(path) ?: return null
        val symlinkTarget = metadata.symlinkTarget ?: return metadata
        return metadata.copy(symlinkTarget = symlinkTarget)
    }

    override fun openAppendSink(file: FileUri): AppendSink {
        return delegate.openAppendSink(file)
    }

    override fun createSink(file: FileUri): Sink {
        // A path without a parent gets no directories created.
        file.parent()?.mkdirs()
        return delegate.createSink(file)
    }

    // Creates this directory and its missing parents, outermost first.
    private fun FileUri.mkdirs() {
        // Walks up until it reaches an existing ancestor or the top, inserting each path at the
        // front so creation runs outermost first. For a/b/c where only a exists, the deque holds
        // a/b and then a/b/c.
        val stack = ArrayDeque<FileUri>().apply {
            var current: FileUri? = this@mkdirs
            while (current != null && !exists(current)) {
                add(0, current)
                current = current.parent()
            }
        }
        stack.forEach { delegate.createDirectory(it) }
    }

    override fun toString() = "${this::class.simpleName}($delegate)"
}
