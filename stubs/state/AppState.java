package state;

/**
 * Stand-in for Facebook SDK's app state (the SDK is not used here; the code names it AppState): the
 * code only reads its one instance.
 */
public final class AppState {
    public static final AppState instance = new AppState();

    private AppState() {
    }
}
