package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import co.kr.velbero.app.intopet.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppSettingsAction extends Lambda<Object> implements Function0<Object> {
    public final MainActivity activity;

    public AppSettingsAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    // Opens this app's details page in the system settings
    @Override
    public final Object invoke() {
        Context context = this.activity;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects which app's details page the settings screen shows.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
        // Returns the shared Unit value as the result.
        return Unit.INSTANCE;
    }
}
