/** Stand-in for the transport's HTTP backend (CctTransportBackend): its JSON encoder and read timeout, with its request and response. */
package h1;

import java.net.URL;

public class c {
    public final r4.d_2 a;
    public final int g;

    public c(r4.d_2 a, int g) {
        this.a = a;
        this.g = g;
    }

    public static class a_2 {
        public final URL a;
        public final i1.j_2 b;
        public final String c;

        public a_2(URL a, i1.j_2 b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    public static class b_2 {
        public final int status;
        public final URL redirect;
        public final long waitMillis;

        public b_2(int status, URL redirect, long waitMillis) {
            this.status = status;
            this.redirect = redirect;
            this.waitMillis = waitMillis;
        }
    }
}
