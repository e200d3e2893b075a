/*
 * Sends each channel log message down two paths. It goes to the java.util.logging logger through
 * ChannelTracer.logOnly, at the level chosen by toJulLevel. When the owning tracer holds an events
 * collection, it also becomes a channelz trace event stamped by the TimeProvider. The
 * format-string overload builds the message only when one of those paths would take it, then hands
 * it to the plain overload. Every read of owner.events happens under owner.lock.
 */
package lib.common.shared.support.core.internal;

import io.grpc.ChannelLogger;
import io.grpc.InternalChannelz;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.logging.Level;

public final class ChannelTraceLogger extends ChannelLogger {
  public final ChannelTracer owner;
  public final TimeProvider timeProvider;

  public ChannelTraceLogger(ChannelTracer owner, TimeProvider timeProvider) {
    this.owner = owner;
    Preconditions.checkNotNull(timeProvider, "time");
    this.timeProvider = timeProvider;
  }

  /**
   * ERROR and WARNING map to FINE, INFO maps to FINER, and DEBUG or any other level maps to
   * FINEST.
   */
  public static Level toJulLevel(ChannelLogLevel level) {
    switch (level) {
      case ERROR:
        // fall trough
      case WARNING:
        return Level.FINE;
      case INFO:
        return Level.FINER;
      case DEBUG:
        // fall trough
      default:
        return Level.FINEST;
    }
  }

  @Override
  public final void log(ChannelLogLevel level, String message) {
    Level javaLevel = toJulLevel(level);
    if (ChannelTracer.logger.isLoggable(javaLevel)) {
      ChannelTracer.logOnly(owner.logId, javaLevel, message);
    }
    // The JUL output above does not depend on the tracer, so it has already run even when this
    // returns early.
    if (!isLoggable(level)) {
      return;
    }
    if (level == ChannelLogLevel.DEBUG) {
      return;
    }
    // DEBUG has returned by this point, so the default branch here only ever receives INFO.
    InternalChannelz.ChannelTrace.Event.Severity severity;
    switch (level) {
      case ERROR:
        severity = InternalChannelz.ChannelTrace.Event.Severity.CT_ERROR;
        break;
      case WARNING:
        severity = InternalChannelz.ChannelTrace.Event.Severity.CT_WARNING;
        break;
      default:
        severity = InternalChannelz.ChannelTrace.Event.Severity.CT_INFO;
        break;
    }
    long timeNanos = timeProvider.currentTimeNanos();
    Preconditions.checkNotNull(message, "description");
    Preconditions.checkNotNull(severity, "severity");
    InternalChannelz.ChannelTrace.Event event = new InternalChannelz.ChannelTrace.Event(
        message, severity, timeNanos, null);
    // The events field is read again under the lock, so an event is added only if a collection
    // exists at that moment.
    synchronized (owner.lock) {
      Collection<InternalChannelz.ChannelTrace.Event> events = owner.events;
      if (events != null) {
        events.add(event);
      }
    }
  }

  @Override
  public final void log(ChannelLogLevel level,
      String messageFormat, Object... args) {
    Level julLevel = toJulLevel(level);
    boolean shouldLog = isLoggable(level) || ChannelTracer.logger.isLoggable(julLevel);
    // When neither path accepts the level, message stays null. The plain overload then skips
    // logOnly and returns at isLoggable, so the non-null check on the description is never
    // reached.
    String message = shouldLog ? MessageFormat.format(messageFormat, args) : null;
    log(level, message);
  }

  /**
   * returns true for levels that will end up in the tracer.
   */
  public final boolean isLoggable(ChannelLogLevel level) {
    // DEBUG never reaches the tracer, whatever the state of events.
    if (level == ChannelLogLevel.DEBUG) {
      return false;
    }
    synchronized (owner.lock) {
      return owner.events != null;
    }
  }
}
