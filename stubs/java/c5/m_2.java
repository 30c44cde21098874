/** Stand-in for a Firebase messaging handler of an Intent. */
package c5;

import android.content.Intent;

public interface m_2 {
    void a(Intent intent);
}
