/*
 * Picks the splash screen's next step from the server's latest version. A version newer than the
 * installed versionName shows the update dialog; anything else, including a failed request,
 * navigates on.
 */
package app.download;

import co.kr.velbero.app.intopet.ui.SplashActivity;

/** Offers the update when the server's version is newer than the installed one, else goes on. */
public final class SplashCallback {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public final void onVersion(String latest) {
        boolean newer;
        try {
            newer = isNewer(latest, this.activity.getPackageManager()
                    .getPackageInfo(this.activity.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // A missing package or a part that isn't a number (parseInt throws) counts as not
            // newer, so a bad version string never stops the app.
            newer = false;
        }
        if (newer) {
            this.activity.showUpdateDialog();
        } else {
            this.activity.navigateToNextScreen();
        }
    }

    public final void onFailure() {
        this.activity.navigateToNextScreen();
    }

    /** Compares numeric dot-separated parts; a missing part counts as 0. */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        // Example: "1.10" against "1.9" returns true at the second part, since 10 > 9; "2.0"
        // against "2" pads the second part to 0, ends equal and returns false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
