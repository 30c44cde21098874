/** Stand-in for NotificationManagerCompat: a is the platform NotificationManager. */
package v;

import android.app.NotificationManager;
import android.content.Context;

public final class n_2 {
    public final NotificationManager a;

    public n_2(Context context) {
        a = context.getSystemService(NotificationManager.class);
    }
}
