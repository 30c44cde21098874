/*
 * Robolectric tests of upload bookkeeping. The first fills store.a with a context holding two
 * entries and one holding none, then expects scheduling, pending checks, removal, cleanup and
 * per-source counting to act on it in sequence, each step seeing the state left by the one before.
 * The second expects CallbackMapper's timeout modes to turn a cause into s1.a_2 with a fixed
 * message.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import app.webbridge.AppTokenCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadBookkeepingTest {
    @Test
    public void uploadsRescheduleCountAndCleanUpTheStore() {
        j1.q_2 busy = new j1.q_2();
        j1.q_2 idle = new j1.q_2();
        r1.d_2 store = new r1.d_2();
        store.a.put(busy, new ArrayList<>(List.of("e1", "e2")));
        store.a.put(idle, new ArrayList<>());
        List<String> scheduled = new ArrayList<>();
        // The scheduler lambda records each call as the context's label plus the attempt number,
        // so the assertion reads the order and the attempts.
        q1.n_2 initializer = new q1.n_2(store, (ctx, attempt) -> scheduled.add((ctx == busy ? "busy" : "idle") + attempt), new s1.b_2());

        new DelayedActionRunnable(initializer, 1).run();
        // Both contexts are expected to be scheduled once with attempt 1, busy first.
        assertEquals(List.of("busy1", "idle1"), scheduled);

        r1.r_2 metrics = new r1.r_2();
        q1.l_2 uploader = new q1.l_2(store, metrics);
        // busy holds entries, so it reports true; idle, which is empty, reports false.
        assertEquals(true, new AppTokenCallback(uploader, busy, 1).e());
        assertEquals(false, new AppTokenCallback(uploader, idle, 1).e());
        new AppTokenCallback(uploader, List.of("e1", "e2"), 0).e();
        // After e1 and e2 are handled, busy is expected to report false too.
        assertEquals(false, new AppTokenCallback(uploader, busy, 1).e());
        // Cleanup is expected to return 2 and to leave store.a empty.
        assertEquals(2, new TransportTask(store, 2).e());
        assertTrue(store.a.isEmpty());

        MatrixCursor rows = new MatrixCursor(new String[]{"count", "source"});
        rows.addRow(new Object[]{3, "app"});
        rows.addRow(new Object[]{2, "web"});
        rows.addRow(new Object[]{4, "app"});
        new BridgeStateCallback(metrics, 0).b(rows);
        // Counts add up per source: app 3 + 4 = 7 and web 2, each keyed as
        // source:MAX_RETRIES_REACHED.
        assertEquals(Map.of("app:MAX_RETRIES_REACHED", 7L, "web:MAX_RETRIES_REACHED", 2L), new TransportTask(metrics, 4).e());
        new TransportTask(uploader, 3).e();
        // The last step is expected to leave no metrics behind.
        assertEquals(Map.of(), metrics.h());
    }

    @Test
    public void timeoutsBecomeSynchronizationErrors() {
        Exception cause = new IllegalStateException("busy");
        s1.a_2 db = assertThrows(s1.a_2.class, () -> CallbackMapper.MODE_2.b(cause));
        assertEquals("Timed out while trying to open db.", db.getMessage());
        // The original exception must be kept as the cause.
        assertSame(cause, db.getCause());
        s1.a_2 lock = assertThrows(s1.a_2.class, () -> CallbackMapper.MODE_3.b(cause));
        assertEquals("Timed out while trying to acquire the lock.", lock.getMessage());
    }
}
