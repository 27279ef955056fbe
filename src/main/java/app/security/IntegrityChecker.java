package app.security;

import app.callbacks.MlClient;

/**
 * Runs the on-device integrity model on a piece of text.
 */
public final class IntegrityChecker {

    public static boolean tamperDetected;
    public static boolean integrityChecked;

    private static final int NUM_FEATURES = 30;

    /**
     * Returns true when the model labels the given text as anything other than "none".
     */
    public static final boolean detectTampering(String context) {
        // Dense feature vector is left all zeros; only the text feature is used
        float[] input = new float[NUM_FEATURES];
        for (int i = 0; i < NUM_FEATURES; i++) {
            input[i] = 0f;
        }

        String[] labels = MlClient.run(
                MlClient.Task.MTML_INTEGRITY_DETECT,
                new float[][]{input},
                new String[]{context});

        // A null result or a null first label counts as "none", so a failed run reports no
        // tampering.
        String scenario = (labels != null && labels[0] != null) ? labels[0] : "none";
        return !"none".equals(scenario);
    }
}
