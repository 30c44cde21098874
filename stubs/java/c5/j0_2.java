/** Stand-in for Firebase's WithinAppServiceConnection: a_2 is a bind request, finished by a(). */
package c5;

import android.content.Intent;

public final class j0_2 {
    public static final class a_2 {
        public final Intent a;
        public final d3.j_2<Void> b = new d3.j_2<>();

        public a_2(Intent a) {
            this.a = a;
        }

        public void a() {
            b.b(null);
        }
    }
}
