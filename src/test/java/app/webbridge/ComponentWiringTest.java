/*
 * Runs ReceiveTask and DispatchTask directly on holder objects and checks which holder fields each
 * run fills. The runs use modes 2 and 3, and the second test changes the holder's b between runs.
 */
package app.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentWiringTest {
    @Test
    public void providerIsGivenOnlyOnce() {
        m4.t_2 optional = new m4.t_2(new h1.b_2() {});
        w4.a_2 provider = () -> "v";
        new ReceiveTask(optional, provider, 2).run();
        assertSame(provider, optional.b);
        assertNull(optional.a);
        // Running the same mode-2 task again, on a holder whose b is already set, must throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new ReceiveTask(optional, provider, 2).run());
    }

    @Test
    public void lazySetKeepsProvidersUntilResolvedThenValues() {
        m4.r_2 set = new m4.r_2();
        w4.a_2 early = () -> "early";
        new DispatchTask(set, early, 3).run();
        assertEquals(Set.of(early), set.a);
        // Once b holds a set, a later provider is added to b as its value "late" rather than as
        // the provider.
        set.b = new HashSet<>();
        new DispatchTask(set, (w4.a_2) () -> "late", 3).run();
        assertEquals(Set.of("late"), set.b);
    }
}
