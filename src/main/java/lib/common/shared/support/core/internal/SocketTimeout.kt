/*
 * Closes the socket when its deadline passes, which makes I/O blocked on it fail, and supplies a
 * SocketTimeoutException that chains any original cause. A close failure is logged rather than
 * thrown.
 */
package lib.common.shared.support.core.internal

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout(val socket: Socket) : Timeout() {

    override fun newTimeoutException(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply { if (cause != null) initCause(cause) }
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            OkioLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            // Only an AssertionError that OkioUtil.isGetsockNameError recognises is logged; any
            // other is rethrown.
            if (!OkioUtil.isGetsockNameError(e)) throw e
            OkioLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        }
    }
}
