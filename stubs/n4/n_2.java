package n4;

/**
 * Stand-in for the row types of datatransport's SQLite event store (not served here), known to the
 * code only by these minified names: b_2 is a function applied to a query result (MultiCallback
 * types 11 and 18), c_2 one metadata entry read from a row.
 */
public final class n_2 {
    private n_2() {
    }

    public interface b_2<T, U> {
        U a(T input);
    }

    public static final class c_2 {
        public final String a;
        public final String b;
        public final Object c;

        public c_2(String key, String value, Object extra) {
            this.a = key;
            this.b = value;
            this.c = extra;
        }
    }
}
