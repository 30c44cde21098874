/*
 * Marker type with no members; ByteElement builds on it.
 */
package codec;

public interface Element {
}
