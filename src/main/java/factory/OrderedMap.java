/*
 * LinkedHashMap subclass that adds nothing, so iteration keeps insertion order.
 */
package factory;

import java.util.LinkedHashMap;

public class OrderedMap<K, V> extends LinkedHashMap<K, V> {
}
