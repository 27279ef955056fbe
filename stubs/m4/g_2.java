package m4;

/**
 * Stand-in for datatransport's uploader (not served here), known to the code only by this minified
 * name. c is its event store, i its counter of dropped events (the same in-memory store); b(context,
 * attempt) uploads what waits for a context: with no backend to send to, it records it as sent.
 */
public final class g_2 {
    public final n4.d_2 c;
    public final n4.d_2 i;

    public g_2(n4.d_2 store) {
        this.c = store;
        this.i = store;
    }

    public void b(g4.r_2 context, int attempt) {
        c.p(c.pendingFor(context));
    }
}
