package j4;

/**
 * Stand-in for datatransport's dropped-event record (not served here), known to the code only by this
 * minified name; a_2 is the reason an event was dropped (the one the code uses).
 */
public final class c_2 {
    private c_2() {
    }

    public enum a_2 {
        INVALID_PAYLOD
    }
}
