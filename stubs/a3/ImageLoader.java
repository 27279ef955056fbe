package a3;

/**
 * Stand-in for a library loader (unidentified; the code names it ImageLoader) whose Callback
 * CallbackDispatcher implements; the code calls nothing on it.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public interface Callback {
    }
}
