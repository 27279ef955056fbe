package m4;

/**
 * Stand-in for datatransport's work initializer (not served here), known to the code only by this
 * minified name: b is the event store, c the uploader that each waiting context is handed to.
 */
public final class i_2 {
    public final n4.d_2 b;
    public final g_2 c;

    public i_2(n4.d_2 store, g_2 uploader) {
        this.b = store;
        this.c = uploader;
    }
}
