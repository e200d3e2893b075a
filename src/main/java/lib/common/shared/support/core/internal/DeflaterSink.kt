package lib.common.shared.support.core.internal

import java.util.zip.Deflater

class DeflaterSink(sink: Buffer, val deflater: Deflater) : Sink {
    @kotlin.jvm.JvmField
    val sink: BufferedSink = CoroutineUtils.bufferSink(sink)

    var closed: Boolean = false

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head!!
            // Input never spans segments: 10000 bytes behind a full 8192-byte head take two
            // passes, 8192 then 1808.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong())
            deflater.setInput(head.data, head.pos, toDeflate.toInt())

            // Deflate those bytes into sink.
            deflate(false)

            // Mark those bytes as read.
            source.size -= toDeflate
            head.pos += toDeflate.toInt()
            // A fully consumed head is unlinked and returned to the pool, so the next pass reads
            // the following segment.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
            remaining -= toDeflate
        }
    }

    override fun flush() {
        deflate(true)
        sink.flush()
    }

    /**
     * Writes into the sink buffer's tail until the deflater produces nothing and needs input. With
     * syncFlush, pending output is forced out, so flush emits everything written so far.
     */
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer
        while (true) {
            val s = buffer.writableSegment(1)

            val result = if (syncFlush) {
                // 8192 is the segment size; output goes into the free space after s.limit.
                deflater.deflate(
                    s.data,
                    s.limit,
                    8192 - s.limit,
                    Deflater.SYNC_FLUSH
                )
            } else {
                deflater.deflate(s.data, s.limit, 8192 - s.limit)
            }
            if (result > 0) {
                s.limit += result
                buffer.size += result.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    override fun close() {
        // Repeated close calls do nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set even when a step threw, so a second close does not end the deflater again.
        closed = true

        // Only the first failure is rethrown; later ones are dropped.
        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout2 = sink.timeout()

    override fun toString() = "DeflaterSink($sink)"
}
