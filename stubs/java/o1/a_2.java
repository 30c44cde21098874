/** Stand-in for the transport runtime's Logging: writes through android.util.Log. */
package o1;

import android.util.Log;

public final class a_2 {
    public static void e(String format, Object arg) {
        Log.d("TransportRuntime", String.format(format, arg));
    }

    public static void c(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void a(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }
}
