/*
 * Wraps a Sink with an in-memory Buffer. Each write method appends to bufferField, then
 * emitCompleteSegments passes on the byte count that bufferField.completeSegmentByteCount reports
 * and leaves the rest buffered. emit and flush pass on everything, and flush also flushes the
 * wrapped sink; close passes on what remains and then closes the sink. All methods share the
 * closed flag, and the write paths throw IllegalStateException once it is set.
 */
package lib.common.shared.support.core.internal

import java.nio.ByteBuffer

import okio.ByteString

class RealBufferedSink(
  @JvmField
  val sink : Sink
) : BufferedSink {
  @JvmField
  val bufferField : Buffer = Buffer()

  override val buffer : Buffer
    get() = bufferField

  /**
   * Only close sets this, and nothing resets it, so an instance cannot be reused after closing.
   */
  @JvmField
  var closed : Boolean = false

  override fun isOpen() : Boolean = !closed

  override fun close() {
    // Returns at once on repeat calls, so closing twice writes and closes the sink only once.
    if (closed) return

    // Emit buffered data to the underlying sink. If this fails, we still need
    // to close the sink; otherwise we risk leaking resources.
    var thrown : Throwable? = null
    try {
      if (bufferField.size > 0) {
        sink.write(bufferField, bufferField.size)
      }
    } catch (e : Throwable) {
      thrown = e
    }

    try {
      sink.close()
    } catch (e : Throwable) {
      // If both steps fail, the write failure wins and the close failure is dropped.
      if (thrown == null) thrown = e
    }
    // Set before rethrowing, so even a failed close leaves the sink marked closed and later writes
    // throw.
    closed = true

    if (thrown != null) throw thrown
  }

  override fun write(source: Buffer , byteCount: Long) {
    if (closed)throw IllegalStateException("closed")

    bufferField.write(source, byteCount)
    emitCompleteSegments()

  }

  /**
   * Reads at most 8192 bytes per pass until the source returns -1 and returns the total moved. It
   * does not close the source, and once closed is set the first emitCompleteSegments throws.
   */
  override fun writeAll(source: Source2): Long {
    var totalBytesRead = 0L
    while (true) {
      val readCount = source.read(bufferField, 8192L)
      if (readCount == -1L) break
      totalBytesRead += readCount
      emitCompleteSegments()
    }
    return totalBytesRead
  }

  /**
   * J, t, x, f1 and s0 share one sequence: reject when closed, append the value through the
   * matching bufferField call, emit complete segments, and return this for chaining.
   */
  override fun J(value: Int): BufferedSink {
    if (closed)throw IllegalStateException("closed")
    bufferField.i0(value)
    emitCompleteSegments()
    return this
  }

  override fun t(value: Int): BufferedSink {
    if (closed)throw IllegalStateException("closed")
    bufferField.x0(value)
    emitCompleteSegments()
    return this
  }

  override fun x(value: Int): BufferedSink {
    if (closed)throw IllegalStateException("closed")
    bufferField.t0(value)
    emitCompleteSegments()
    return this
  }

  override fun f1(value: Long): BufferedSink {
    if (closed)throw IllegalStateException("closed")
    bufferField.n0(value)
    emitCompleteSegments()
    return this

  }

  override fun s0(value: Long): BufferedSink {
    if (closed)throw IllegalStateException("closed")

    bufferField.r0(value)
   emitCompleteSegments()
    return this

  }

  /**
   * Unlike emit, this also writes out a partly filled tail and then calls sink.flush.
   */
  override fun flush() {
    if (closed) throw IllegalStateException("closed")
    if (bufferField.size > 0) {
      sink.write(bufferField, bufferField.size)
    }
    sink.flush()
  }

  override fun write(byteString: ByteString): BufferedSink {
    if (closed)throw IllegalStateException("closed")
    bufferField.write(byteString)
    emitCompleteSegments()
    return this

  }

  override fun write(source: ByteArray): BufferedSink {

    if (closed)
      throw IllegalStateException("closed")

    bufferField.write(source)
    emitCompleteSegments()
    return this
  }

  override fun write(source: ByteBuffer): Int {
    if (closed)throw IllegalStateException("closed")

    val result = bufferField.write(source)
    emitCompleteSegments()
    return result
  }

  /**
   * The parameter order is offset, byteCount, source, while bufferField.write takes source,
   * offset, byteCount.
   */
  override fun write(
    offset: Int,
    byteCount: Int,
    source: ByteArray
  ): BufferedSink {
    if (closed) throw IllegalStateException("closed")

    bufferField.write(source, offset, byteCount)
    emitCompleteSegments()
    return this

  }

  override fun emit(): BufferedSink {
    if (closed) throw IllegalStateException("closed")

    val byteCount = bufferField.size
    // Passes on every buffered byte but does not call sink.flush.
    if (byteCount > 0L) sink.write(bufferField, byteCount)

    return this
  }

  override fun emitCompleteSegments(): BufferedSink {
    if (closed)throw IllegalStateException("closed")

    // Bytes beyond the reported count stay buffered until a later emit, flush or close.
    val byteCount = bufferField.completeSegmentByteCount()
    if (byteCount > 0L) sink.write(bufferField, byteCount)
    return this
  }

  override fun timeout(): Timeout2 = sink.timeout()

  override fun toString(): String = "buffer($sink)"
  override fun writeUtf8(
    beginIndex: Int,
    endIndex: Int,
    string: String
  ): BufferedSink {
    if (closed) throw IllegalStateException("closed")

    bufferField.writeUtf8(beginIndex, endIndex, string)
    emitCompleteSegments()
    return this
  }

  override fun writeUtf8(string: String): BufferedSink {

    if (closed) throw IllegalStateException("closed")
    bufferField.writeUtf8(string)
    emitCompleteSegments()
    return this
  }
}
