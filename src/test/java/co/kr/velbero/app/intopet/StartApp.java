/*
 * Launches SplashActivity with a MAIN/LAUNCHER intent under Robolectric and reports the outcome on
 * standard output. The outcome is either the alert dialog's title, message and both button labels,
 * or the class of the activity started next. It asserts nothing, so it passes whatever the
 * start-up decides, unless it throws.
 */
package co.kr.velbero.app.intopet;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import co.kr.velbero.app.intopet.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start: SplashActivity launched as the launcher would; prints what the user sees. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("co.kr.velbero.app.intopet", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("Screen: SplashActivity");
        // Waits up to 400 × 25 ms, about 10 s, until the splash finishes or shows a dialog. It
        // idles the main looper each round so that work posted there, such as a network answer,
        // runs.
        for (int i = 0; i < 400 && !splash.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If the wait ends with neither outcome, getNextStartedActivity() gives null and the else
        // branch ends in a NullPointerException.
        if (dialog != null) {
            // Both buttons are read, so a dialog without a positive or a negative button makes
            // getButton give null and the line throw.
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        } else {
            System.out.println("Screen: " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
