/** Stand-in for Kotlin's Unit: a is its instance. */
package o5;

public final class g_2 {
    public static final Object a = kotlin.Unit.INSTANCE;
}
