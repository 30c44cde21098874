package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import r1.r_2;

/**
 * Stateless callbacks shared through the MODE_ constants. Only b() reads the mode.
 */
public final class CallbackMapper implements d3.d_2, r_2.a_2, e5.f_2.a_2, d3.a_2 {
    public static final CallbackMapper MODE_0 = new CallbackMapper(0);
    public static final CallbackMapper MODE_1 = new CallbackMapper(1);
    public static final CallbackMapper MODE_2 = new CallbackMapper(2);
    public static final CallbackMapper MODE_3 = new CallbackMapper(3);
    public static final CallbackMapper MODE_4 = new CallbackMapper(4);
    public static final CallbackMapper MODE_5 = new CallbackMapper(5);
    public static final CallbackMapper MODE_6 = new CallbackMapper(6);

    public final int mode;

    public CallbackMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object b(Object o) {
        switch (this.mode) {
            case 2:
                {
                    Throwable e = (Throwable) o;
                    throw new s1.a_2("Timed out while trying to open db.", e);
                }
            case 3:
                {
                    Throwable e = (Throwable) o;
                    throw new s1.a_2("Timed out while trying to acquire the lock.", e);
                }
            default:
                return ((Cursor) o).moveToNext();
        }
    }

    @Override
    public final String a(Object o) {
        ApplicationInfo applicationInfo = ((Context) o).getApplicationInfo();
        // Empty string when the context has no application info.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final Object c(d3.i_2 task) {
        // Always -1, whatever the task holds.
        return -1;
    }

    @Override
    public final void d(d3.i_2 task) {
        task.l();
    }
}
