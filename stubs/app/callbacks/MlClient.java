package app.callbacks;

/**
 * Stand-in for Facebook's on-device model manager (ModelManager; run = predict). Facebook's SDK is
 * not used here and its downloaded models can't be had, so this is a client with no model loaded:
 * it makes no prediction and answers null, and its callers read that as "no label".
 */
public final class MlClient {
    private MlClient() {
    }

    /** The model tasks the code asks for. */
    public enum Task {
        MTML_INTEGRITY_DETECT
    }

    /** Labels for the given dense features and texts, or null when no model is loaded (always here). */
    public static String[] run(Task task, float[][] dense, String[] texts) {
        return null;
    }
}
