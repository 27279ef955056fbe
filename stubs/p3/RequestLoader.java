package p3;

/**
 * Stand-in for a library request loader (unidentified; the code names it RequestLoader), only passed
 * to CallbackDispatcher's constructor of kind 2, which has no handler.
 */
public final class RequestLoader {
}
