package p3;

/**
 * Stand-in for a library request queue (unidentified; the code names it RequestQueue); its Entry is
 * only passed to CallbackDispatcher's constructor of kind 2, which has no handler.
 */
public final class RequestQueue {
    private RequestQueue() {
    }

    public static final class Entry {
    }
}
