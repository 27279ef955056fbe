package e4;

import java.net.URL;

/**
 * Stand-in for datatransport's CCT backend (Google's event upload library, not served here), known to
 * the code only by this minified name. MultiCallback type 11 sends one request with it: it reads the
 * encoder and the read timeout, the request's URL, body and API key, and answers with a response.
 */
public final class b_2 {
    /** Encoder of request bodies (an n9.c_2). */
    public final Object a;
    /** Read timeout in milliseconds. */
    public final int g;

    public b_2(n9.c_2 encoder, int readTimeoutMillis) {
        this.a = encoder;
        this.g = readTimeoutMillis;
    }

    /** One upload request: where to, what, and the API key (may be null). */
    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    /** The outcome: HTTP status, a redirect target (or null) and the delay before the next request. */
    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int status, URL redirect, long nextRequestMillis) {
            this.a = status;
            this.b = redirect;
            this.c = nextRequestMillis;
        }
    }
}
