/*
 * Single-method interface turning one untyped value into another.
 */
package mapping;

public interface Mapper {
    Object map(Object value);
}
