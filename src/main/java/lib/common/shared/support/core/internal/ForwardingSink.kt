/*
 * Base Sink that passes each write, flush, timeout and close straight to a wrapped sink, so
 * subclasses override only the calls they need to intercept.
 */
package lib.common.shared.support.core.internal

import java.io.IOException

internal abstract class ForwardingSink(delegate: Sink) : Sink {
  @get:JvmName("delegate")
  val delegate: Sink

  init {
    this.delegate = delegate
  }

  /**
   * Same value in method form under a different JVM name, since the property getter already takes
   * the JVM name delegate.
   */
  @Deprecated("Use the delegate property")
  @JvmName("_deprecated_delegate")
  fun delegate(): Sink {
    return delegate
  }

  @Throws(IOException::class)
  override fun write(source: Buffer, byteCount: Long) {
    delegate.write(source, byteCount)
  }

  @Throws(IOException::class)
  override fun flush() {
    delegate.flush()
  }

  override fun timeout(): Timeout {
    return delegate.timeout()
  }

  @Throws(IOException::class)
  override fun close() {
    delegate.close()
  }

  /**
   * Prints the subclass name with the delegate's own string in parentheses, so nested forwarders
   * print as a chain.
   */
  override fun toString(): String {
    return javaClass.simpleName + "(" + delegate + ")"
  }
}
