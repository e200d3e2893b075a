/*
 * Holds helpers that keep no state between calls: a component factory, contract assertions that
 * throw AssertionError, a double comparison that puts NaN first, routing of uncaught coroutine
 * exceptions, padding for animator sets, a view-tag setter, and factories that wrap files, streams
 * and sockets as sinks and sources. The socket factories put the stream inside a
 * SocketAsyncTimeout so that timeout governs each read or write, while the file and stream
 * factories pass a plain Timeout.
 */
package lib.common.shared.support.core.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.kfc.qatar.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.util.ArrayList
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

object CoroutineUtils : ComponentProvider {
    override fun create(f: ComponentContainer): Any {
        val dependency: ComponentDependency = f.get(ComponentDependency::class.java)
        return ComponentInstance()
    }

    fun describeException(e: Exception, builder: StringBuilder): String {
        return ExceptionFormatter.appendTo(e, builder)
    }

    fun bufferSink(sink: Sink): RealBufferedSink {
        return RealBufferedSink(sink)
    }

    fun bufferSource(source: Source): RealBufferedSource {
        return RealBufferedSource(source)
    }

    /**
     * Design-by-contract assertion error (internal exception)
     */
    fun assertionFailed(format: String, vararg args: Any?): Nothing {
        // The message is built with String.format, so too few args for its placeholders throw a
        // format exception instead of the AssertionError.
        throw AssertionError("INTERNAL ASSERTION FAILED: ${format.format(*args)}")
    }

    /**
     * Design-by-contract assertion
     */
    fun assertTrue(value: Boolean, format: String, vararg args: Any?) {
        if (!value) {
            assertionFailed(format, *args)
        }
    }

    /**
     * Design-by-contract non-null assertion
     */
    fun assertNotNull(value: Any?, format: String, vararg args: Any?) {
        if (value == null) {
            assertionFailed(format, *args)
        }
    }

    // NaN sorts before every other number
    fun compareDoubles(a: Double, b: Double): Int = when {
        a < b -> -1
        a > b -> 1
        a == b -> 0 // includes -0.0 vs +0.0
        // Reached only when a NaN is involved: if b is a number then a is NaN, so
        // compareDoubles(NaN, 1.0) returns -1, and compareDoubles(1.0, NaN) falls to the next line
        // and returns 1.
        !b.isNaN() -> -1
        !a.isNaN() -> 1
        else -> 0 // NaN vs NaN
    }

    fun asCoroutineDispatcher(executor: Executor): ExecutorCoroutineDispatcherImpl {
        val isDispatcherExecutor = executor is DispatcherExecutor
        return ExecutorCoroutineDispatcherImpl(executor)
    }

    fun handleUncaughtCoroutineException(context: CoroutineContext, exception: Throwable) {
        // Every platform handler sees the exception in turn, and one that throws does not stop the
        // rest.
        for (handler in CoroutineExceptionHandlerRegistry.platformExceptionHandlers) {
            try {
                handler.handleException(context, exception)
            } catch (processed: ExceptionSuccessfullyProcessed) {
                return
            } catch (t: Throwable) {
                val reported: Throwable
                // A handler that rethrows the original is reported as is; any other failure is
                // wrapped, with the original added as suppressed so neither is lost.
                if (exception === t) {
                    reported = exception
                } else {
                    reported = RuntimeException("Exception while trying to handle coroutine exception", t)
                    ThrowableUtils.addSuppressed(reported, exception)
                }
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
            }
        }
        // Attaching the context for diagnostics is best effort, so a failure here cannot keep the
        // exception from reaching the thread's handler.
        try {
            ThrowableUtils.addSuppressed(exception, DiagnosticCoroutineContextException(context))
        } catch (ignored: Throwable) {
        }
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
    }

    fun isGetsockNameError(e: AssertionError): Boolean {
        val logger = OkioLog.logger
        // Needs both a cause and a message, and the match is case-sensitive, so an error without a
        // cause gives false even with matching text.
        return (e.cause != null && e.message != null) && e.message!!.contains("getsockname failed", false)
    }

    fun playTogetherWithPadding(set: AnimatorSet, animatorList: ArrayList<Animator>) {
        val size = animatorList.size
        var totalDuration: Long = 0
        for (i in 0 until size) {
            val animation = animatorList[i]
            // Keeps the latest end time: children with delay 100 and duration 300, and delay 0 and
            // duration 250, give 400; the caller's list then gets the padding animator at index 0.
            totalDuration = Math.max(totalDuration, animation.startDelay + animation.duration)
        }
        // An empty animator as long as the longest child keeps the set's duration.
        val offset: Animator = ValueAnimator.ofInt(0, 0)
        offset.duration = totalDuration
        animatorList.add(0, offset)
        set.playTogether(animatorList)
    }

    fun setSavedStateRegistryOwnerTag(view: View, ab: SavedStateRegistryOwner) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, ab)
    }

    /**
     * Returns a new sink that writes to this socket.
     */
    @Throws(IOException::class)
    fun sink(socket: Socket): Sink {
        val logger = OkioLog.logger
        // The socket's AsyncTimeout wraps the stream sink, so writes run under that timeout;
        // source(socket) below does the same for reads.
        val socketTimeout: AsyncTimeout = SocketAsyncTimeout(socket)
        val out = socket.getOutputStream()
        return socketTimeout.sink(OutputStreamSink(out, socketTimeout))
    }

    @Throws(FileNotFoundException::class)
    fun sink(file: File): OutputStreamSink {
        val logger = OkioLog.logger
        // append is false, so an existing file is truncated; a path that cannot be opened for
        // writing throws FileNotFoundException.
        return OutputStreamSink(FileOutputStream(file, false), Timeout())
    }

    @Throws(FileNotFoundException::class)
    fun source(file: File): InputStreamSource {
        val logger = OkioLog.logger
        // File reads get Timeout.NONE, while the InputStream overload below gets a new Timeout.
        return InputStreamSource(FileInputStream(file), Timeout.NONE)
    }

    fun source(inputStream: InputStream): InputStreamSource {
        val logger = OkioLog.logger
        return InputStreamSource(inputStream, Timeout())
    }

    /**
     * Returns a new source that reads from this socket.
     */
    @Throws(IOException::class)
    fun source(socket: Socket): Source {
        val logger = OkioLog.logger
        val socketTimeout: AsyncTimeout = SocketAsyncTimeout(socket)
        val `in` = socket.getInputStream()
        return socketTimeout.source(InputStreamSource(`in`, socketTimeout))
    }
}
