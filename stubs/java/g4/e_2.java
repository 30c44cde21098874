/** Stand-in for Firebase's FirebaseApp: d() is the default app, on the running Application. */
package g4;

import android.app.ActivityThread;
import android.content.Context;

public final class e_2 {
    public final Context a;

    e_2(Context a) {
        this.a = a;
    }

    public static e_2 d() {
        return new e_2(ActivityThread.currentApplication());
    }
}
