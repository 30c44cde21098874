/*
 * Robolectric tests of CommonUtils helpers: Kotlin-style ranges, chunked Android logging, bounded
 * system properties, the okio segment pool, event names and numeric helpers, ByteElement mapping,
 * and coroutine exception routing. The segment test resets the static pool first, because the
 * counts it checks depend on an empty start.
 */
package app.util;

import static org.junit.Assert.*;

import android.util.Log;
import codec.ByteElement;
import java.util.List;
import kotlin.Unit;
import kotlin.ranges.IntProgression;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import okio.Segment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void ranges() {
        // An exclusive end of Integer.MIN_VALUE leaves no value below it, so the range must be
        // empty rather than wrap around.
        assertTrue(CommonUtils.intRangeUntil(0, Integer.MIN_VALUE).isEmpty());
        assertEquals(3, CommonUtils.intRangeUntil(1, 4).getLast());
        // Counting down from 10 in steps of 3 gives 10, 7, 4, 1; a step of 0 is rejected.
        IntProgression p = CommonUtils.withStep(CommonUtils.downTo(10, 1), 3);
        assertEquals("10 downTo 1 step 3", p.toString());
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.withStep(p, 0));
        assertEquals(3, CommonUtils.coerceIn(5, 1, 3));
        // coerceIn clamps 5 into 1..3 as 3, and rejects a lower bound above the upper one.
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.coerceIn(2, 3, 1));
    }

    @Test
    public void androidLogSplitsLinesAndChunks() {
        // The newline splits the message into a 9000-character line and "b"; the long line is cut
        // into pieces of at most 4000, giving 4000, 4000, 1000 and then 1, all at level 5 (WARN)
        // under the OkHttp tag.
        CommonUtils.androidLog(5, "a".repeat(9000) + "\nb", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OkHttp");
        assertEquals(4, logs.size());
        int[] lengths = {4000, 4000, 1000, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(lengths[i], logs.get(i).msg.length());
            assertEquals(Log.WARN, logs.get(i).type);
        }
    }

    @Test
    public void systemProp() {
        // An unset property returns the default.
        assertEquals(7L, CommonUtils.systemProp("h3.absent", 7L));
        System.setProperty("h3.p", "-9223372036854775808");
        // Long.MIN_VALUE is accepted when it is the lower bound itself.
        assertEquals(Long.MIN_VALUE, CommonUtils.systemProp("h3.p", 0L, Long.MIN_VALUE, Long.MAX_VALUE));
        // A value past Long.MAX_VALUE, one with letters, a lone minus sign and "0" are all
        // expected to be rejected with the default 5 and no bounds given.
        for (String bad : new String[] {"9223372036854775808", "12a", "-", "0"}) {
            System.setProperty("h3.p", bad);
            assertThrows(bad, IllegalStateException.class, () -> CommonUtils.systemProp("h3.p", 5L));
        }
    }

    @Test
    public void segmentPoolHoldsEightAndSkipsShared() {
        CommonUtils.segmentPool = null;
        CommonUtils.segmentPoolByteCount = 0;
        Segment shared = new Segment();
        shared.shared = true;
        // A shared segment is not pooled, so the byte count stays 0.
        CommonUtils.recycleSegment(shared);
        assertEquals(0, CommonUtils.segmentPoolByteCount);
        Segment last = null;
        for (int i = 0; i < 9; i++) CommonUtils.recycleSegment(last = new Segment());
        // Nine recycles leave eight in the pool: 65536 bytes, or 8 × 8192, with the ninth dropped.
        assertEquals(65536, CommonUtils.segmentPoolByteCount);
        Segment first = CommonUtils.obtainSegment();
        assertNotSame(last, first);
        assertNull(first.next);
        // obtainSegment hands out a pooled segment other than the dropped one, detached from the
        // list, and the count falls by 8192 to 57344.
        assertEquals(57344, CommonUtils.segmentPoolByteCount);
    }

    @Test
    public void eventNamesAndNumbers() {
        assertEquals("ad_impression", CommonUtils.getImpressionParamValue());
        assertEquals("_s", CommonUtils.shortEventName("session_start"));
        assertEquals(List.of(-1, 3, 17, Integer.MAX_VALUE), List.of(CommonUtils.mapCapacity(-1),
                CommonUtils.mapCapacity(2), CommonUtils.mapCapacity(12), CommonUtils.mapCapacity(1 << 30)));
        assertEquals(List.of(1, 7, 0), List.of(CommonUtils.toOneBased(0), CommonUtils.toOneBased(6),
                CommonUtils.toOneBased(7)));
        CommonUtils.checkOffsetAndCount(10, 2, 8);
        // Rejected cases: a count one past the fit, a negative second value, a second value above
        // the first, and a sum that overflows long.
        for (long[] c : new long[][] {{10, 2, 9}, {10, -1, 0}, {10, 11, 0}, {Long.MAX_VALUE, 1, Long.MAX_VALUE}}) {
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> CommonUtils.checkOffsetAndCount(c[0], c[1], c[2]));
        }
    }

    @Test
    public void mapReadsByteElements() {
        ByteElement seven = () -> (byte) 7;
        assertEquals((byte) 7, CommonUtils.instance.map(seven));
        // Only a ByteElement can be read; any other value fails the cast.
        assertThrows(ClassCastException.class, () -> CommonUtils.instance.map("x"));
    }

    @Test
    public void coroutineExceptionGoesToHandlerOrUncaught() {
        Throwable[] seen = new Throwable[2];
        RuntimeException original = new RuntimeException("original");
        // A handler that returns normally receives the very exception passed in.
        CommonUtils.handleCoroutineException(handler(t -> seen[0] = t), original);
        assertSame(original, seen[0]);

        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        // The thread's own handler is swapped in and restored in finally, so other tests keep the
        // runner's handler.
        thread.setUncaughtExceptionHandler((th, t) -> seen[1] = t);
        try {
            CommonUtils.handleCoroutineException(handler(t -> { throw new IllegalStateException("boom"); }), original);
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        // When the handler throws, the uncaught handler gets an exception whose cause is the
        // handler's failure and which carries the original as suppressed.
        assertEquals("boom", seen[1].getCause().getMessage());
        assertSame(original, seen[1].getSuppressed()[0]);
    }

    private static CoroutineExceptionHandler handler(java.util.function.Consumer<Throwable> body) {
        // Adapts a Consumer to Kotlin's CoroutineExceptionHandler factory; the lambda must return
        // Unit because its Kotlin function type requires a value.
        return CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, t) -> {
            body.accept(t);
            return Unit.INSTANCE;
        });
    }
}
