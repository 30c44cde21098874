/*
 * Tests the background machinery behind push messaging. FirebaseMessaging starts up on another
 * thread and writes its token and proxy-notification flags to shared preferences. Several task
 * classes are built with a target, an argument and a mode number, and are run synchronously by
 * calling run() on this thread. Each assertion reads back what the task left in its target or
 * holder. The second test checks smaller handlers: the CallbackMapper answers, finishing a
 * scheduler job, forwarding to listeners, and the thread-local random source.
 */
package app.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.MatrixCursor;

import app.download.CallbackMapper;
import app.download.DelayedActionRunnable;
import app.random.ThreadLocalRandomSource;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingPlumbingTest {
    @Test
    public void messagingStartsUpAndRunsItsTasks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("com.google.firebase.messaging", 0);
        FirebaseMessaging.getInstance();
        // Start-up finishes on another thread, so this polls every 50 ms for up to about 5 s until
        // both keys exist. If it times out, the asserts below fail instead.
        for (int i = 0; i < 100 && !(prefs.contains("token") && prefs.contains("proxy_notification_initialized")); i++) {
            Thread.sleep(50);
        }
        assertTrue(prefs.getBoolean("proxy_notification_initialized", false));
        assertTrue(prefs.getBoolean("proxy_notification_enabled", false));
        assertEquals(prefs.getString("token", null), FirebaseMessaging.getInstance().a());

        d3.j_2<Object> ok = new d3.j_2<>();
        // run() is called on this thread, so the holder's task is already settled when it is read.
        // A value the callable returns and an exception it throws must both come back as the same
        // objects.
        new DispatchTask((c5.p_2) () -> "done", ok, 6).run();
        assertEquals("done", ok.task.h());
        d3.j_2<Object> failed = new d3.j_2<>();
        Exception boom = new Exception("boom");
        new DispatchTask((c5.p_2) () -> { throw boom; }, failed, 6).run();
        assertSame(boom, failed.task.g());

        List<Intent> handled = new ArrayList<>();
        Intent intent = new Intent("x");
        // With mode 4 the intent is handed to the handler exactly once; the list equality would
        // fail on a duplicate.
        new DispatchTask((c5.m_2) handled::add, intent, 4).run();
        assertEquals(List.of(intent), handled);

        c5.j0_2.a_2 request = new c5.j0_2.a_2(intent);
        new DelayedActionRunnable(request, 3).run();
        assertTrue(request.b.task.l());

        c5.y_2 deduplicator = new c5.y_2();
        deduplicator.b.put("key", ok.task);
        // With mode 0, c() must return the task it is given and remove the "key" entry, leaving
        // the deduplicator's map b empty.
        assertSame(ok.task, new AppTokenCallback(deduplicator, "key", 0).c(ok.task));
        assertTrue(deduplicator.b.isEmpty());
    }

    @Test
    public void handlersAnswerFromTheirInputs() {
        assertEquals("26", CallbackMapper.MODE_0.a(RuntimeEnvironment.getApplication()));
        assertEquals(-1, CallbackMapper.MODE_0.c(null));
        MatrixCursor cursor = new MatrixCursor(new String[]{"id"});
        cursor.addRow(new Object[]{1});
        // The same one-row cursor is passed twice, and b gives true the first time and false the
        // second.
        assertEquals(true, CallbackMapper.MODE_0.b(cursor));
        assertEquals(false, CallbackMapper.MODE_0.b(cursor));

        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        // Mode 2 with a null argument must finish the job and must not ask for a reschedule.
        new DispatchTask(service, null, 2).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());

        List<Object> seen = new ArrayList<>();
        t4.a_2 event = new t4.a_2();
        // Both forwarding tasks deliver synchronously, so seen holds the event first and then the
        // owner paired with the failure, in call order.
        new WebCallTask(new AbstractMap.SimpleEntry<>((t4.b_2) seen::add, "sub"), event, 2).run();
        Throwable failure = new RuntimeException();
        new SignInTask(new z6.i_2$a_2$a("owner"), (z6.d_2) (owner, t) -> seen.add(List.of(owner, t)), failure, 2).run();
        assertEquals(List.of(event, List.of("owner", failure)), seen);

        // Must be the very object ThreadLocalRandom.current() gives on this thread, not a new
        // Random.
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomSource().getRandom());
    }
}
