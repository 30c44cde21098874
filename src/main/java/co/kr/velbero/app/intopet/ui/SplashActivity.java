/*
 * Splash screen that runs a version check against the API each time it resumes and then routes the
 * user onward. The check is enqueued asynchronously with a SplashCallback holding this activity.
 * navigateToNextScreen and showUpdateDialog are public for callers outside this class.
 */
package co.kr.velbero.app.intopet.ui;

import app.api.ApiClient;
import app.api.CallbackAdapter;
import app.download.DialogModeClickListener;
import app.download.JsResultMarketListener;
import app.download.CallbackMapper;
import app.download.SplashCallback;
import app.network.ApiCall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import co.kr.velbero.app.intopet.R;

import com.google.firebase.messaging.FirebaseMessaging;

import g4.e_2;

/**
 * Displays the splash screen and navigates to PermissionActivity on the first run,
 * otherwise to [MainActivity].
 */

public final class SplashActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set once at creation, while the network work waits for onResume.
        this.setContentView(R.layout.activity_splash);
    }

    @Override
    public final void onResume() {
        super.onResume();
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(e_2.d());
        }
        instance.e().b(CallbackMapper.MODE_0);
        // This runs on every resume, not only at creation, so returning to the splash repeats the
        // check.
        ApiCall call = ApiClient.service.checkVersion();
        call.enqueue(new CallbackAdapter(new SplashCallback(this)));
    }

    public final void navigateToNextScreen() {
        // The flag defaults to true when it has never been written, so a fresh install goes to
        // PermissionActivity.
        boolean isFirstRun = this.getSharedPreferences("co.kr.velbero.app.intopet", MODE_PRIVATE).getBoolean("isFirstRun", true);
        if (isFirstRun) {
            this.startActivity(new Intent(this.getApplicationContext(), PermissionActivity.class));
        } else {
            this.startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
        }

        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        this.finish();
    }


    public final void showUpdateDialog() {
        AlertDialog.Builder builder = (new AlertDialog.Builder(this)).setTitle(R.string.dialog_update_title).setMessage(R.string.dialog_update_message).setPositiveButton(R.string.dialog_update_ok, new JsResultMarketListener(this, 1)).setNegativeButton(R.string.dialog_update_cancel, new DialogModeClickListener(this, 1));
        // Because it is not cancelable, Back or an outside tap cannot dismiss it, and one of the
        // two buttons must be chosen.
        AlertDialog dialog = builder.setCancelable(false).create();

        dialog.show();
    }

}
