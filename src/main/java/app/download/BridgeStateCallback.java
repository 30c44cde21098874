package app.download;

import android.database.Cursor;

import androidx.activity.result.ActivityResultCallback;

import app.webbridge.WebAppBridge;

import co.kr.velbero.app.intopet.ui.MainActivity;

import r1.r_2;

public final class BridgeStateCallback implements ActivityResultCallback<Boolean>, r_2.c, r_2.a_2 {
    public final int mode;
    public final Object target;

    public BridgeStateCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Reports a permission grant to the page as "on" or "off". The target must be a MainActivity.
     */
    @Override
    public final void onActivityResult(Boolean result) {
        MainActivity activity = (MainActivity) this.target;
        // Unboxing throws if the result is null.
        boolean booleanValue = result;
        WebAppBridge bridge = activity.bridge;
        String state;
        if (booleanValue) {
            state = "on";
        } else {
            state = "off";
        }
        bridge.sendGpsPermission(state);
    }

    /**
     * Walks every remaining row, with column 0 as an int id and column 1 as text, and passes each
     * to the store with MAX_RETRIES_REACHED.
     */
    @Override
    public final Object b(Object o) {
        r_2 store = (r_2) this.target;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            store.g(i, n1.c.a_2.MAX_RETRIES_REACHED, string);
        }
        return null;
    }
}
