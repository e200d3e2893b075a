package lib.common.shared.support.core.internal

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/** A source that inflates data read from [source] with [inflater].
 *
 * [Inflater.inflate] throws [DataFormatException] on invalid deflate data; it is rethrown as an [IOException].
 */
class InflaterSource(
  source: RealBufferedSource,
  @JvmField val inflater: Inflater
) : Source {

  @JvmField val source: BufferedSource = source

  @JvmField var bufferedBytes = 0
  @JvmField var closed = false

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long): Long {
    // A pass that inflates nothing means the inflater needs more input, so it keeps going while
    // the source has bytes.
    do {
      val bytesInflated = inflateInto(sink, byteCount)
      if (bytesInflated > 0L) return bytesInflated
      // A finished stream, or one needing a preset dictionary, yields no more output and reads as
      // end of stream.
      if (inflater.finished() || inflater.needsDictionary()) return -1L
    } while (!source.exhausted())
    // The source ran out before the deflate stream ended.
    throw EOFException("source exhausted prematurely")
  }

  override fun timeout(): Timeout = source.timeout()

  @Throws(IOException::class)
  override fun close() {
    // Close is idempotent. The inflater's native resources are released before the source is
    // closed.
    if (closed) return
    inflater.end()
    closed = true
    source.close()
  }

  /**
   * Inflates up to [byteCount] bytes into [sink].
   *
   * @return the number of bytes inflated, which may be 0.
   */
  @Throws(IOException::class)
  fun inflateInto(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (byteCount == 0L) return 0L

    try {
      val tail = sink.writableSegment(1)
      // Bounded by the free space in the 8192-byte tail segment; for example, limit 8000 allows at
      // most 192 bytes.
      val toRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()

      // Input is only handed over once the inflater has used up its previous input, and only one
      // head segment at a time.
      if (inflater.needsInput() && !source.exhausted()) {
        // Hand the head segment of the source's buffer to the inflater.
        val head = source.buffer.head!!

        bufferedBytes = head.limit - head.pos
        inflater.setInput(head.data, head.pos, bufferedBytes)
      }

      val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)

      // Skip the input bytes the inflater has consumed.
      if (bufferedBytes != 0) {
        // For example, 100 bytes handed over with 30 remaining means 70 are skipped.
        val bytesConsumed = bufferedBytes - inflater.remaining

        bufferedBytes -= bytesConsumed
        source.skip(bytesConsumed.toLong())
      }

      if (bytesInflated > 0) {
        tail.limit += bytesInflated
        sink.size += bytesInflated.toLong()

        return bytesInflated.toLong()
      }

      // An empty tail segment is returned to the pool so that the sink holds no empty segment.
      if (tail.pos == tail.limit) {
        // We allocated a tail segment, but didn't end up needing it. Recycle!
        sink.head = tail.pop()
        SegmentPool.recycle(tail)
      }

      return 0
    } catch (e: DataFormatException) {
      throw IOException(e)
    }

  }
}
