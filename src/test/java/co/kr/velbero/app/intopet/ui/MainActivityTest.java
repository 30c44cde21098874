/*
 * Tests MainActivity, which hosts the web app in a WebView. It checks which address the WebView
 * loads, that the JavaScript bridge is registered as "Android", and which javascript: URLs the
 * activity loads to answer the page. Every answer reaches the page as a loadUrl call, so each test
 * reads the shadow's last loaded URL through page() after draining the main looper. Permission
 * requests are answered with answer(), and dialogs are confirmed with click(). setUp registers an
 * accelerometer before the activity is built, so a sensor exists while the activity starts.
 */
package co.kr.velbero.app.intopet.ui;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import co.kr.velbero.app.intopet.R;

import com.google.firebase.messaging.FirebaseMessaging;

import dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView web;
    /**
     * Kept so shakeIsSentToThePage can send readings from the same sensor the activity found at
     * start-up.
     */
    private Sensor accelerometer;

    @Before
    public void setUp() {
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // This must come before buildActivity, because a sensor added afterwards would not exist
        // while the activity sets up.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.getBinding().webView;
    }

    // What the page last received, after the main thread has run what was posted to it.
    private String page() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    // The phone answers the activity's next permission request as its permission screen does.
    private void answer(boolean granted) {
        // Robolectric records requestPermissions as a started-for-result intent, so the pending
        // request is taken from there with its names. If the activity asked for nothing, this is
        // null and the helper throws.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (granted) {
            // Granting in the shadow application as well means that a later checkSelfPermission
            // passes too, not only the result callback.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED. Only one value is
        // sent, however many names the request carries.
        shadowOf(activity).receiveResult(request, RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{granted ? 0 : -1}));
    }

    /**
     * Presses the positive button and drains the main looper, so the click handler and anything it
     * posts have run. The cast fails for a dialog that is not an AlertDialog.
     */
    private void click(Dialog dialog) {
        ((AlertDialog) dialog).getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsTheWebAppOrTheNotificationsAddressWithTheBridge() {
        // A plain launch loads R.string.web_url, and the bridge's listener is the activity itself.
        assertEquals(activity.getString(R.string.web_url), page());
        assertSame(activity.bridge, shadowOf(web).getJavascriptInterface("Android"));
        assertSame(activity, activity.bridge.listener);
        // A "url" extra, as the notification's content intent carries, replaces the default
        // address for the new activity.
        Intent tap = new Intent(activity, MainActivity.class).putExtra("url", "http://127.0.0.1:8081/notice/3");
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals("http://127.0.0.1:8081/notice/3", shadowOf(opened.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryThenAsksToExit() {
        // With history, back calls goBack exactly once. Without history, back opens an exit
        // confirmation whose positive button finishes the activity.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadOffersOneRetryAndAlertIsConfirmed() {
        MainActivity.MainWebViewClient client = (MainActivity.MainWebViewClient) shadowOf(web).getWebViewClient();
        client.onReceivedError(web, -2, "down", "http://127.0.0.1:8081/a");
        Dialog retry = activity.pendingDialog;
        // A second error while the retry dialog is pending shows no new dialog: the one kept in
        // pendingDialog is still the latest.
        client.onReceivedError(web, -2, "down", "http://127.0.0.1:8081/b");
        assertSame(retry, ShadowDialog.getLatestDialog());
        click(retry);
        // Retry loads the most recent failed address, b and not a, and then clears pendingDialog,
        // so a later error can show a dialog again.
        assertEquals("http://127.0.0.1:8081/b", page());
        assertNull(activity.pendingDialog);

        boolean[] confirmed = {false};
        // onJsAlert must return true, meaning the app shows its own dialog. Confirming that dialog
        // must complete the JsResult as confirmed, which the lambda records through getResult().
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "hi", new JsResult(r -> confirmed[0] = r.getResult())));
        click(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(confirmed[0]);
    }

    @Test
    public void appTokenReachesThePage() throws Exception {
        activity.bridge.getAppToken();
        // The token arrives asynchronously from FirebaseMessaging, so this polls up to 100 × 50 ms
        // for the receiveToken call.
        for (int i = 0; i < 100 && !page().startsWith("javascript:login.receiveToken("); i++) {
            Thread.sleep(50);
        }
        String url = page();
        // The JSON object is cut from just after the first '(' up to, but not including, the final
        // character, the closing ')'.
        JSONObject data = new JSONObject(url.substring(url.indexOf('(') + 1, url.length() - 1));
        assertEquals(FirebaseMessaging.getInstance().a(), data.getString("token"));
        assertEquals(Build.VERSION.RELEASE, data.getString("osVersion"));
    }

    @Test
    public void pushPermissionReachesThePage() throws Exception {
        // No permission request is answered here, so the answer is loaded directly.
        activity.bridge.getPushPermission();
        assertEquals("javascript:setting.receivePermission({\"pushPermission\":\"authorized\"})", page());
    }

    @Test
    public void userIndexIsKeptSentAndReleased() {
        // 7 is stored as a long under userIdx and sent to the page together with the app version.
        activity.bridge.setUserIdx(7);
        assertEquals(7, activity.getSharedPreferences("co.kr.velbero.app.intopet", 0).getLong("userIdx", 0));
        assertEquals("javascript:setAppVersion({\"userIdx\":7,\"version\":\"1.0.0\"})", page());
        // Release removes the key rather than writing 0, so contains() turns false.
        activity.bridge.releaseUserIdx();
        assertFalse(activity.getSharedPreferences("co.kr.velbero.app.intopet", 0).contains("userIdx"));
    }

    @Test
    public void walkSendsEachFixUntilStopped() throws Exception {
        activity.bridge.startAndroidWalk();
        // Walking asks for location permission first; the fix below is only delivered once it is
        // granted.
        answer(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.25);
        fix.setSpeed(1.5f);
        fix.setAccuracy(4f);
        LocationManager locations = activity.getSystemService(LocationManager.class);
        shadowOf(locations).simulateLocation(fix);
        String url = page();
        assertTrue(url.startsWith("javascript:sendCurrentLocation('"));
        // Each fix is sent as Base64 of a JSON object inside single quotes. The slice starts after
        // the first quote and drops the trailing "')", which is why it uses url.length() - 2.
        JSONObject sent = new JSONObject(new String(Base64.getDecoder().decode(url.substring(url.indexOf('\'') + 1, url.length() - 2))));
        // All four values are exact in binary, so widening from float adds no digits. JSONObject
        // also writes the whole double 4.0 as 4.
        assertEquals("{\"latitude\":37.5,\"longitude\":127.25,\"speed\":1.5,\"accuracy\":4}", sent.toString());
        activity.bridge.stopAndroidWalk();
        // Stopping the walk must unregister the listener, or fixes would keep reaching the page.
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void addressBookGoesToTheUserPage() {
        // The provider returns one two-value row for any query. MatrixCursor.addRow therefore
        // throws unless the activity's projection has exactly two columns, and the name must come
        // first.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{"Kim", "010-1234-5678"});
                return cursor;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The receiving JavaScript object follows the loaded page. A user page gets
        // myPage.receiveMessage, and a walk participants page gets participant.receiveMessage.
        web.loadUrl("http://127.0.0.1:8081/user/1");
        activity.bridge.callAddrBook();
        answer(true);
        assertEquals("javascript:myPage.receiveMessage([{\"name\":\"Kim\",\"number\":\"010-1234-5678\"}])", page());
        web.loadUrl("http://127.0.0.1:8081/walk/participants/1");
        // Each call asks for permission again, even after a grant, so every call needs its own
        // answer().
        activity.bridge.callAddrBook();
        answer(true);
        assertTrue(page().startsWith("javascript:participant.receiveMessage([{"));
    }

    @Test
    public void gpsPermissionIsReported() {
        activity.bridge.getGpsPermission();
        answer(true);
        // A granted location request is reported to the page as 'on'.
        assertEquals("javascript:sendGpsPermission('on')", page());
    }

    @Test
    public void signedInAccountGoesToThePageAndCancelSendsNothing() {
        ShadowActivity shadow = shadowOf(activity);
        activity.bridge.requestGoogleSignIn();
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // A cancelled sign-in loads nothing, so the page is still at web_url.
        shadow.receiveResult(signIn, RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.web_url), page());
        activity.bridge.requestGoogleSignIn();
        // A successful result's displayName and email extras are sent, each in double quotes, as
        // two string arguments.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, RESULT_OK,
                new Intent().putExtra("displayName", "Kim").putExtra("email", "kim@example.com"));
        assertEquals("javascript:loginSNS.sendGoogleSignInfo(\"Kim\", \"kim@example.com\")", page());
    }

    @Test
    public void openModalTakesTheBackKey() {
        // While the page reports an open modal, back goes to the page as sendMainBackPrevent, even
        // though the WebView could go back.
        activity.bridge.getModalState(true);
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals("javascript:sendMainBackPrevent()", page());
        assertEquals(0, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void longPressOnAnImageDownloadsIt() {
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        // The listener consumes every long press, but only an image hit opens the save dialog.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:8081/dog.jpg"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // Confirming enqueues exactly one DownloadManager request and shows the completion toast.
        click(ShadowAlertDialog.getLatestAlertDialog());
        DownloadManager downloads = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("이미지 저장이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        // The download's target file is left free for DownloadManager to write, in an existing folder.
        File target = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/intopet/dl.jpg");
        assertFalse(target.exists());
        assertTrue(target.getParentFile().isDirectory());
    }

    @Test
    public void fileChooserTakesThePictureOrGetsNull() {
        List<Uri[]> received = new ArrayList<>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The first request is denied and the callback gets null at once. The second is granted
        // and opens an ACTION_CHOOSER, whose result comes back as a one-element Uri array.
        // received keeps both answers in call order.
        chrome.onShowFileChooser(web, received::add, null);
        answer(false);
        chrome.onShowFileChooser(web, received::add, null);
        answer(true);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(activity).receiveResult(chooser, RESULT_OK, new Intent().setData(picked));
        assertNull(received.get(0));
        assertArrayEquals(new Uri[]{picked}, received.get(1));
    }

    @Test
    public void shakeIsSentToThePage() {
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        // (0, 0, 9.8) is about gravity on a phone at rest and sends nothing. (0.5, 2, 30) is
        // strong enough to be sent, with the whole numbers written without a fraction.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        assertEquals(activity.getString(R.string.web_url), page());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.5f, 2f, 30f}).build());
        assertEquals("javascript:sendShake({\"x\":0.5,\"y\":2,\"z\":30})", page());
    }

    @Test
    public void refusedPermissionsOfferTheAppSettings() {
        // A denial shows a ConfirmDialog instead of failing silently.
        activity.bridge.callAddrBook();
        answer(false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        activity.bridge.startAndroidWalk();
        answer(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's R.id.button opens this app's details page in Settings, named by the
        // package: URI, and dismisses the dialog.
        dialog.findViewById(R.id.button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:co.kr.velbero.app.intopet", settings.getDataString());
        assertFalse(dialog.isShowing());
    }
}
