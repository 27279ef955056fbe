/*
 * An unsupported-operation error that carries the missing feature. Its message is "Missing "
 * followed by the feature's string form.
 */
package app.gms;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final com.google.android.gms.common.Feature feature;

    public MissingFeatureException(com.google.android.gms.common.Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        String featureText = String.valueOf(this.feature);
        // String.valueOf turns a null feature into the text "null", so the message then reads
        // "Missing null".
        return featureText.length() != 0 ? "Missing ".concat(featureText) : new String("Missing ");
    }
}
