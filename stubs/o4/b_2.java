package o4;

/**
 * Stand-in for datatransport's synchronization guard (not served here), known to the code only by
 * this minified name: a_2 is a critical section, run with f().
 */
public final class b_2 {
    private b_2() {
    }

    public interface a_2<T> {
        T f();
    }
}
