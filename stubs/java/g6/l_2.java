/** Stand-in for Kotlin's StringsKt: A0 is split. */
package g6;

import java.util.List;

public final class l_2 {
    public static List<String> A0(CharSequence s, String[] delimiters) {
        return kotlin.text.StringsKt.split(s, delimiters, false, 0);
    }
}
