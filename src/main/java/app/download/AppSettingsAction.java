package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import co.kr.velbero.app.intopet.ui.MainActivity;

public final class AppSettingsAction extends z5.e_2 implements y5.a_2 {
    public final MainActivity activity;

    public AppSettingsAction(MainActivity activity) {
        super();
        this.activity = activity;
    }

    // Opens this app's details page in the system settings
    @Override
    public final Object a() {
        Context context = this.activity;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI selects which app's details page the settings screen shows.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
        // Returns the shared o5.g_2.a value as the result.
        return o5.g_2.a;
    }
}
