/** Stand-in for Kotlin's Charsets. */
package g6;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset b = kotlin.text.Charsets.UTF_8;
}
