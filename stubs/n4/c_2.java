package n4;

/**
 * Stand-in for datatransport's loader of client health metrics (not served here), known to the code
 * only by this minified name: b() reads the dropped-event counts of its event store.
 */
public final class c_2 {
    public final d_2 a;

    public c_2(d_2 store) {
        this.a = store;
    }

    public Object b() {
        return a.droppedCounts();
    }
}
