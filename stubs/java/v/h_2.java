/** Stand-in for NotificationCompat.BigPictureStyle: b is the picture (v.j_2 applies it). */
package v;

import android.graphics.Bitmap;

public class h_2 {
    public Bitmap b;
}
