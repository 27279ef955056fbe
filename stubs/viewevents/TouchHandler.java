package viewevents;

/**
 * Stand-in for Facebook SDK's codeless event binding (the SDK is not used here; the code names it
 * TouchHandler): the code only hands it on to TouchEventReporter.
 */
public final class TouchHandler {
}
