/** Stand-in for Firebase's ProxyNotificationInitializer: records the proxy-notification setting. */
package c5;

import android.content.Context;

public final class v_2 {
    public static void a(Context context, boolean enabled, d3.j_2<Void> done) {
        context.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                .putBoolean("proxy_notification_initialized", true)
                .putBoolean("proxy_notification_enabled", enabled)
                .apply();
        done.b(null);
    }
}
