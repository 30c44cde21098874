/*
 * Holds one untyped value; each thread gets its own instance through holder, created on first get.
 */
package flags;

// The flag state of the calling thread.
public final class FlagRegistry {
    public static final ThreadLocal<FlagRegistry> holder = ThreadLocal.withInitial(FlagRegistry::new);

    public Object value;

    public final Object currentValue() {
        return value;
    }
}
