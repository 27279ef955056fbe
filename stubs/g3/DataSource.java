package g3;

/**
 * Stand-in for a library data source (unidentified; the code names it DataSource) whose Callback
 * CallbackDispatcher implements; the code calls nothing on it.
 */
public final class DataSource {
    private DataSource() {
    }

    public interface Callback {
    }
}
