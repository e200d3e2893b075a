/*
 * Adapts a Buffer to OutputStream by forwarding single bytes and array slices to it; flush and
 * close do nothing.
 */
package lib.common.shared.support.core.internal

import java.io.OutputStream

class SinkOutputStream(
  val sink: Buffer,
) : OutputStream() {
  override fun write(b: Int) {
    sink.writeByte(b)
  }

  override fun write(data: ByteArray, offset: Int, byteCount: Int) {
    sink.write(data, offset, byteCount)
  }

  override fun flush() {
  }

  override fun close() {
  }

  override fun toString() = "$sink.outputStream()"
}
