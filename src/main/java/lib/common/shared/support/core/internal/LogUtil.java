/*
 * Builds log entries whose tag gets a LITE_SDK- prefix. It prints a header-plus-message line to
 * the Android log after NFKC normalization.
 */
package lib.common.shared.support.core.internal;

import android.util.Log;

import java.text.Normalizer;

public final class LogUtil {
    public static LogEntry createLogEntry(int i, String str, String str2, RuntimeException runtimeException) {
        LogEntry logEntry = new LogEntry(i, MobileInputUtils.concat("LITE_SDK-", str));
        // With a null exception the stack text is empty, so the message ends with only the
        // newline.
        logEntry.message.append((Object) str2).append(Character.valueOf('\n')).append((Object) Log.getStackTraceString(runtimeException));
        return logEntry;
    }

    public static void printLog(int i, String str, String str2) {
        LogEntry createLogEntry = createLogEntry(i, str, str2, null);
        StringBuilder stringBuilder = new StringBuilder();
        createLogEntry.appendHeader(stringBuilder);
        stringBuilder.append(" ");
        stringBuilder.append(createLogEntry.message.toString());
        str2 = stringBuilder.toString();
        if (str2 != null) {
            // The replaced targets are the two-character texts backslash-n and backslash-r, so
            // real line breaks stay, including the one added in createLogEntry.
            str2 = Normalizer.normalize(str2, Normalizer.Form.NFKC).replace("\\n", "").replace("\\r", "");
        } else {
            str2 = "";
        }
        Log.println(i, str, str2);
    }
}
