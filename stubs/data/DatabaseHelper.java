package data;

/**
 * Stand-in for the settings Facebook SDK fetched for an app (the SDK is not used here; the code names
 * it DatabaseHelper); open tells whether codeless events are on. CallbackDispatcher kind 0 holds one
 * with the app id, for ShakeSensorListener.
 */
public final class DatabaseHelper {
    public boolean open;
}
