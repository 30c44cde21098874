/*
 * Supplies an untyped value through get; implementations decide where it comes from.
 */
package suppliers;

public interface FlagSupplier {
    Object get();
}
