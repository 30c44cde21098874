/*
 * Element that carries a single byte, read through byteValue.
 */
package codec;

public interface ByteElement extends Element {
    byte byteValue();
}
