/** Stand-in for NotificationCompat.Builder, handing on to android.app.Notification.Builder. */
package v;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class j_2 {
    public final Notification s = new Notification();
    public int j;
    public PendingIntent g;
    private final Notification.Builder builder;
    private h_2 style;

    public j_2(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public void e(CharSequence title) {
        builder.setContentTitle(title);
    }

    public void d(CharSequence text) {
        builder.setContentText(text);
    }

    public void f(int defaults) {
        builder.setDefaults(defaults);
    }

    public void c(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public void g(Bitmap icon) {
        builder.setLargeIcon(icon);
    }

    public void h(h_2 style) {
        this.style = style;
    }

    public Notification a() {
        builder.setSmallIcon(s.icon).setPriority(j).setContentIntent(g);
        if (style != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(style.b));
        }
        return builder.build();
    }
}
