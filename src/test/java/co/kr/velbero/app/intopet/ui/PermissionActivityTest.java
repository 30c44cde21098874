/*
 * Checks the permission screen's one button. Clicking it stores isFirstRun as false, starts
 * MainActivity with the start and finish animations, and finishes the screen, so a later splash
 * goes straight to MainActivity.
 */
package co.kr.velbero.app.intopet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import co.kr.velbero.app.intopet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Test
    public void buttonClearsFirstRunAndOpensMainScreen() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.getBinding().button.performClick();
        // The default of true makes a missing key fail the check, so the button must have written
        // false.
        assertFalse(activity.getSharedPreferences("co.kr.velbero.app.intopet", 0).getBoolean("isFirstRun", true));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.start_activity, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.finish_activity, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(activity.isFinishing());
    }
}
