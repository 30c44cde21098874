/*
 * Writes to Android's log; logCall records a method name under the WebAppBridge tag at level 1,
 * which logs as info.
 */
package logging;

import android.util.Log;

public class AppLogger {
    // Level 2 logs as an error, any other level as info.
    public final void log(int level, String tag, String message) {
        Log.println(level == 2 ? Log.ERROR : Log.INFO, tag, message);
    }

    public final void logCall(String methodName) {
        log(1, "WebAppBridge", methodName + " called");
    }
}
