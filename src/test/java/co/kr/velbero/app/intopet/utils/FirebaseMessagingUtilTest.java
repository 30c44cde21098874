/*
 * Starts FirebaseMessagingUtil with a message intent holding title, body and url extras, and
 * inspects the notification it posts. The checks cover the channel, the texts, the small icon, and
 * a content intent that opens MainActivity with the message's url. The notification appears
 * asynchronously, so deliver() clears earlier notifications and polls until one exists. An image
 * that cannot be fetched must not stop the post.
 */
package co.kr.velbero.app.intopet.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import co.kr.velbero.app.intopet.R;
import co.kr.velbero.app.intopet.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingUtilTest {

    private static final String URL = "http://127.0.0.1:8081/walk";

    // Delivers a message as the messaging stand-in's service does and waits for its notification.
    private Notification deliver(Intent message, String url) throws InterruptedException {
        message.putExtra("title", "Walk").putExtra("body", "Time for a walk").putExtra("url", url);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Cleared first so size() counts only this delivery and get(0) is its notification.
        notifications.cancelAll();
        ShadowNotificationManager manager = shadowOf(notifications);
        Robolectric.buildService(FirebaseMessagingUtil.class, message).create().startCommand(0, 1);
        // Polls up to 100 × 50 ms, about 5 s; the size assertion below then fails if nothing was
        // posted.
        for (int i = 0; i < 100 && manager.size() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, manager.size());
        Notification notification = manager.getAllNotifications().get(0);
        assertEquals("intopet", notification.getChannelId());
        assertEquals("Walk", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Time for a walk", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        return notification;
    }

    @Test
    public void messagePostsNotificationThatOpensMainActivityWithItsUrl() throws InterruptedException {
        Notification notification = deliver(new Intent(), URL);
        assertEquals(R.mipmap.ic_noti, notification.getSmallIcon().getResId());
        // The content intent's saved Intent is what a tap would start: MainActivity with the
        // message's url as its "url" extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(URL, tap.getStringExtra("url"));
        // A second message before the first is tapped opens its own url.
        notification = deliver(new Intent(), URL + "/2");
        assertEquals(URL + "/2", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void imageThatCannotBeLoadedStillPostsTheNotification() throws InterruptedException {
        // Nothing serves the image on port 1. The test passes only if deliver() still finds one
        // notification with the same channel and texts.
        deliver(new Intent().putExtra("image", "http://127.0.0.1:1/x.png"), URL);
    }
}
