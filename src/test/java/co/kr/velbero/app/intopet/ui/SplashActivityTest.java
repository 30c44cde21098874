/*
 * Tests SplashActivity's start-up version check against a local HttpServer. launch(body) serves
 * body at /version, points ApiClient.baseUrl there, builds the splash and waits until it finishes
 * or shows a dialog. Versions 1.0.0 and 0.9.12 continue: to the permission screen on a first run,
 * or to MainActivity once isFirstRun is false. Version 1.0.10 shows the update dialog. An
 * unreachable server, a missing version or an unparsable one all continue as if there were no
 * update.
 */
package co.kr.velbero.app.intopet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import app.api.ApiClient;

import co.kr.velbero.app.intopet.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Holds only the server from the latest launch(body); stopServer() after each test frees its
     * port.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves body as the version API's answer, then launches the splash. */
    private SplashActivity launch(String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body, not its char count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // baseUrl is static, so it stays set for later launches and later tests until overwritten.
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return launch();
    }

    /** Launches the splash and waits until the version check has opened a screen or a dialog. */
    private SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 200 × 25 ms. The main looper is idled each round so the version answer's callback,
        // posted there, can run.
        for (int i = 0; i < 200 && !splash.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returned even after a timeout; next() then fails on a missing started activity.
        return splash;
    }

    /**
     * Takes the started activity off the shadow's queue and gives its class name, throwing
     * NullPointerException if nothing was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensPermissionScreen() throws Exception {
        SplashActivity splash = launch("{\"version\":\"1.0.0\"}");
        assertEquals(PermissionActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensMainScreen() throws Exception {
        // Clearing isFirstRun changes only the destination: the non-newer version now leads to
        // MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("co.kr.velbero.app.intopet", 0).edit()
                .putBoolean("isFirstRun", false).commit();
        assertEquals(MainActivity.class.getName(), next(launch("{\"version\":\"0.9.12\"}")));
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        SplashActivity splash = launch("{\"version\":\"1.0.10\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.dialog_update_message), shadowOf(dialog).getMessage().toString());
        // The positive button opens the store page for this package through a market: URI; the
        // negative button finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=co.kr.velbero.app.intopet",
                shadowOf(splash).getNextStartedActivity().getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerOrBadAnswerGoesOn() throws Exception {
        // Nothing listens on port 1 here, so the connection fails.
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        assertEquals(PermissionActivity.class.getName(), next(launch()));
        // {} has no version field.
        assertEquals(PermissionActivity.class.getName(), next(launch("{}")));
        // launch(body) overwrites the server field, so the previous server is stopped here;
        // otherwise the @After method would only stop the last one.
        stopServer();
        assertEquals(PermissionActivity.class.getName(), next(launch("{\"version\":\"new\"}")));
    }
}
