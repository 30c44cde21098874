/*
 * Hosts the web app in a WebView and answers its requests for phone features. onCreate turns on
 * JavaScript, exposes WebAppBridge to the page as "Android" and sets this activity as the bridge's
 * listener, so the bridge reaches the Listener overrides here. Every permission request goes
 * through ask, which files a callback under a fresh request code for onRequestPermissionsResult;
 * sign-in and file-chooser results come back through onActivityResult. Location fixes, shakes and
 * sign-in details go to the page through the bridge, the last two posted on the WebView.
 */
package co.kr.velbero.app.intopet.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultCallback;

import app.base.BaseActivity;
import app.download.AppSettingsAction;
import app.download.BooleanResultCallback;
import app.download.BridgeStateCallback;
import app.download.DelayedActionRunnable;
import app.download.DialogModeClickListener;
import app.download.ImageLongClickListener;
import app.download.JsResultDialogListener;
import app.download.TransportTask;
import app.download.UrlLoadDialogListener;
import app.webbridge.BackPreventTask;
import app.webbridge.SignInTask;
import app.webbridge.WebAppBridge;
import app.webbridge.WebCallTask;

import co.kr.velbero.app.intopet.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import databinding.MainBinding;

import dialog.ConfirmDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web app's screen: a WebView whose page reaches the phone through WebAppBridge.
 */
public final class MainActivity extends BaseActivity<MainBinding>
        implements WebAppBridge.Listener, LocationListener, SensorEventListener {
    /**
     * Request codes for startActivityForResult, read only in onActivityResult; codes from ask can
     * have the same values but return through onRequestPermissionsResult instead.
     */
    private static final int SIGN_IN = 1, FILE = 2;

    public WebAppBridge bridge;
    /**
     * Set by MainWebViewClient on the first load error; while it is non-null, later errors only
     * update the remembered address.
     */
    public Dialog pendingDialog;
    /**
     * Set through setModalState; while true, Back posts BackPreventTask instead of navigating or
     * offering to close.
     */
    private boolean modal;
    /**
     * The WebView's callback for the pending file chooser; answered with null on refusal or
     * cancel, otherwise with one URI in onActivityResult.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * MediaStore entry the camera writes into; used as the answer when the chooser returns no data
     * URI.
     */
    private Uri photo;
    /**
     * Last permission request code handed out; the first ask uses 1.
     */
    private int lastAsk;
    /**
     * Callbacks of permission requests still waiting for an answer, keyed by request code; each is
     * removed when its answer arrives.
     */
    private final HashMap<Integer, ActivityResultCallback<Boolean>> asks = new HashMap<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is only set inside super.onCreate, so the WebView can only be read after
        // that call.
        WebView webView = getBinding().webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MainWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(MainActivity.this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, new JsResultDialogListener(result, 0))
                        .setCancelable(false).show();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Kept until the camera permission is answered; a newer chooser replaces it.
                fileCallback = callback;
                ask(Manifest.permission.CAMERA, new TransportTask(MainActivity.this, 0));
                // Returning true tells WebView that fileCallback will be answered later.
                return true;
            }
        });
        webView.setOnLongClickListener(new ImageLongClickListener(this));
        // The bridge is built and given its listener before it is exposed to the page, so a script
        // never finds it without one.
        bridge = new WebAppBridge(this, webView);
        bridge.listener = this;
        webView.addJavascriptInterface(bridge, "Android");
        // A notification's tap carries the page to open.
        String url = getIntent().getStringExtra("url");
        // Without the extra, the start page comes from R.string.web_url.
        webView.loadUrl(url != null ? url : getString(R.string.web_url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorManager sensors = getSystemService(SensorManager.class);
        // Registered here and removed in onPause, so shakes are read only while the screen is in
        // front.
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSystemService(SensorManager.class).unregisterListener(this);
    }

    @Override
    public void onBackPressed() {
        WebView webView = getBinding().webView;
        // An open modal takes Back first, then the WebView's history; only at the first page is
        // the exit prompt shown.
        if (modal) {
            webView.post(new BackPreventTask(bridge, 0));
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            new AlertDialog.Builder(this).setMessage("앱을 종료하시겠습니까?")
                    .setPositiveButton(android.R.string.ok, new DialogModeClickListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    /**
     * Static helper that only finishes the given activity.
     */
    public static void onDialogConfirmed(MainActivity activity) {
        activity.finish();
    }

    // Asks for one permission; the answer goes to callback.
    private void ask(String permission, ActivityResultCallback<Boolean> callback) {
        // The pre-increment gives each request a new code, so two pending requests never share a
        // map entry.
        asks.put(++lastAsk, callback);
        requestPermissions(new String[]{permission}, lastAsk);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // An empty results array, which Android delivers when the request is interrupted, counts
        // as a refusal.
        asks.remove(requestCode).onActivityResult(results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED);
    }

    private void refused(String what) {
        // The message puts the refused permission's name before fixed text; AppSettingsAction is
        // the dialog's confirm action.
        new ConfirmDialog(this, what + " 권한이 필요합니다. 설정에서 허용해 주세요.", new AppSettingsAction(this)).show();
    }

    @Override
    public final void setUserIdx2(long userIdx) {
        // Stored under userIdx in a private preferences file; releaseUserIdx2 must use the same
        // file name and key to clear it. The id is then passed on to the bridge.
        getSharedPreferences("co.kr.velbero.app.intopet", MODE_PRIVATE).edit().putLong("userIdx", userIdx).apply();
        bridge.sendUserIdx(userIdx);
    }

    @Override
    public final void releaseUserIdx2() {
        getSharedPreferences("co.kr.velbero.app.intopet", MODE_PRIVATE).edit().remove("userIdx").apply();
    }

    @Override
    public final void requestGoogleSignIn2() {
        // The result arrives in onActivityResult under SIGN_IN.
        startActivityForResult(GoogleSignIn.getSignInIntent(this), SIGN_IN);
    }

    @Override
    public final void startAndroidWalk2() {
        ask(Manifest.permission.ACCESS_FINE_LOCATION, new BooleanResultCallback(this, 1));
    }

    public final void onRequestResult(Boolean granted) {
        if (granted) {
            // Asks for a GPS fix at most about every 1000 ms with no minimum distance, so updates
            // keep coming while standing still; each one reaches onLocationChanged until
            // stopAndroidWalk2 removes this listener.
            getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this);
        } else {
            refused("위치");
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Each fix reaches the bridge under the keys latitude, longitude, speed (m/s) and accuracy
        // (metres).
        Bundle fix = new Bundle();
        fix.putDouble("latitude", location.getLatitude());
        fix.putDouble("longitude", location.getLongitude());
        fix.putFloat("speed", location.getSpeed());
        fix.putFloat("accuracy", location.getAccuracy());
        bridge.sendCurrentLocation(fix);
    }

    // Declared for phones below API 30, where LocationListener has no defaults.
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void stopAndroidWalk2() {
        // Stops the GPS updates requested in onRequestResult.
        getSystemService(LocationManager.class).removeUpdates(this);
    }

    @Override
    public final void callAddrBook2() {
        ask(Manifest.permission.READ_CONTACTS, new BooleanResultCallback(this, 0));
    }

    public final void onPermissionResult(Boolean granted) {
        if (granted) {
            // Posted on the WebView rather than run at once, so it runs on the UI thread after the
            // current work.
            getBinding().webView.post(new DelayedActionRunnable(this, 0));
        } else {
            refused("연락처");
        }
    }

    // The address book as a JSON array of {name, number}.
    public final String collectContacts() {
        // Example: two contacts give [{"name":"A","number":"1"},{"name":"B","number":"2"}]; an
        // empty address book gives [].
        JSONArray contacts = new JSONArray();
        // The projection fixes the column order, so index 0 is the name and 1 the number;
        // try-with-resources closes the cursor even when a row fails.
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            while (cursor.moveToNext()) {
                contacts.put(new JSONObject().put("name", cursor.getString(0)).put("number", cursor.getString(1)));
            }
        } catch (JSONException e) {
            // put with fixed keys and string values does not throw, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return contacts.toString();
    }

    @Override
    public final void requestGpsPermission() {
        // Asks for the same fine-location permission as startAndroidWalk2, but the answer goes to
        // BridgeStateCallback.
        ask(Manifest.permission.ACCESS_FINE_LOCATION, new BridgeStateCallback(this, 0));
    }

    @Override
    public final void setModalState(boolean state) {
        modal = state;
    }

    public final void openCameraOrCancel(boolean granted) {
        if (!granted) {
            // A null answer tells the page's file input that nothing was chosen and frees the
            // chooser for another try.
            fileCallback.onReceiveValue(null);
            return;
        }
        // The camera writes its photo here; the chooser also offers picking an image.
        photo = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The picker is the main intent and the camera an extra choice; both return under FILE.
        startActivityForResult(Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera}), FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_IN) {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (account != null) {
                // A null account sends nothing; otherwise the name and email go to the page
                // through SignInTask, posted on the WebView.
                getBinding().webView.post(new SignInTask(bridge, account.getDisplayName(), account.getEmail(), 0));
            }
        } else if (requestCode == FILE) {
            Uri picked = data != null ? data.getData() : null;
            // A result other than OK means cancelled and gives null. Otherwise the answer is the
            // picked image's URI, or photo when no data came back: choosing from the gallery
            // yields data.getData(), while a photo taken with EXTRA_OUTPUT usually arrives without
            // data, so photo is sent.
            fileCallback.onReceiveValue(resultCode != RESULT_OK ? null : new Uri[]{picked != null ? picked : photo});
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // A shake: over 2.7 g in all.
        if (Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) / SensorManager.GRAVITY_EARTH > 2.7) {
            try {
                // Sends the raw x, y and z that crossed the threshold; every reading above it
                // posts again.
                getBinding().webView.post(new WebCallTask(bridge, new JSONObject().put("x", v[0]).put("y", v[1]).put("z", v[2]), 0));
            } catch (JSONException e) {
                // put with a double throws only for NaN or infinite values.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Remembers the address that failed to load and offers to retry it, one dialog at a time.
     */
    public final class MainWebViewClient extends WebViewClient {
        /**
         * Address of the latest failed load; this client is handed to UrlLoadDialogListener
         * together with the activity.
         */
        public String url;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Updated on every error, even while the dialog is up, so the retry uses the latest
            // failing address.
            url = failingUrl;
            if (pendingDialog == null) {
                pendingDialog = new AlertDialog.Builder(MainActivity.this).setMessage("페이지를 불러오지 못했습니다.")
                        .setPositiveButton("다시 시도", new UrlLoadDialogListener(MainActivity.this, this))
                        .setCancelable(false).show();
            }
        }
    }
}
