/** Stand-in for Kotlin's Intrinsics. */
package q2;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 {
    public static void p(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean i(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
