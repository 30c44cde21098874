/*
 * Single-method factory returning an untyped object; implementers choose what it creates.
 */
package factory;

public interface InstanceFactory {
    Object create();
}
