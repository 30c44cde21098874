package app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import c5.j0_2;
import c5.v_2;

import co.kr.velbero.app.intopet.ui.MainActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runnable whose mode picks the job. The target's type must match that mode's cast.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        WebView webView;
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                String url = activity.getBinding().webView.getUrl();
                Intrinsics.checkNotNull(url);
                // Only a 5-part split with "user" at index 3, or a 6-part split with
                // "participants" at index 4, reaches the page. Any other URL returns silently.
                List parts = StringsKt.split(url, new String[]{"/"}, false, 0);
                String prefix;
                // Only the user page and the participants page receive the message
                if (parts.size() == 5 && Intrinsics.areEqual(parts.get(3), "user")) {
                    webView = activity.getBinding().webView;
                    prefix = "javascript:myPage.receiveMessage(";
                } else if (parts.size() != 6 || !Intrinsics.areEqual(parts.get(4), "participants")) {
                    return;
                } else {
                    webView = activity.getBinding().webView;
                    prefix = "javascript:participant.receiveMessage(";
                }
                // The contacts text is pasted straight into a javascript: URL, so it must form a
                // valid JS argument.
                webView.loadUrl(prefix + activity.collectContacts() + ')');
                return;
            case 1:
                q1.n_2 uploader = (q1.n_2) this.target;
                // Mode 5 falls into the default branch of TransportTask.e().
                uploader.d.f(new TransportTask(uploader, 5));
                return;
            case 2:
                // The whole setup is skipped once the proxy_notification_initialized preference is
                // true.
                Context context = ((FirebaseMessaging) this.target).d;
                Context applicationContext = context.getApplicationContext();
                // Falls back to the raw context when there is no application context.
                if (!(applicationContext == null ? context : applicationContext)
                        .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                        .getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to true when the meta-data key is absent, the package
                    // info is missing, or the lookup fails.
                    boolean delegationEnabled;
                    try {
                        Context appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            // Without GET_META_DATA, metaData stays empty.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                            if (applicationInfo != null) {
                                Bundle metaData = applicationInfo.metaData;
                                if (metaData != null
                                        && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                } else {
                                    delegationEnabled = true;
                                }
                            } else {
                                delegationEnabled = true;
                            }
                        } else {
                            delegationEnabled = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        delegationEnabled = true;
                    }
                    // Below API 29 the delegation setting is not applied.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        d3.l_2.e(null);
                    } else {
                        v_2.a(context, delegationEnabled, new d3.j_2<>());
                    }
                }
                return;
            default:
                // Logs that the service was slow, then calls a() on the request regardless.
                j0_2.a_2 request = (j0_2.a_2) this.target;
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + request.a.getAction() + " App may get closed.");
                request.a();
                return;
        }
    }
}
