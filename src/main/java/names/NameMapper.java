/*
 * Swaps a name for the entry at the same position in a second array; for example, "b" with from
 * {"a","b"} and to {"x","y"} gives "y".
 */
package names;

import java.util.Arrays;

public final class NameMapper {
    // The entry of `to` at the first index of `name` in `from`; a name not in `from` is returned as is.
    public static String mapName(String name, String[] from, String[] to) {
        int i = Arrays.asList(from).indexOf(name);
        return i < 0 ? name : to[i];
    }
}
