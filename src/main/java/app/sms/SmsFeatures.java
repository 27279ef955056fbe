/*
 * Declares the named, versioned features that the SMS retriever client advertises to Play
 * services. The full list is exposed for getApiFeatures, and the sms_retrieve entry is also kept
 * on its own.
 */
package app.sms;

import com.google.android.gms.common.Feature;

public final class SmsFeatures {
    public static final Feature[] features;
    public static final Feature retrieveFeature;

    static {
        Feature autofillFeature = new Feature("sms_code_autofill", 2L);
        Feature browserFeature = new Feature("sms_code_browser", 2L);
        Feature smsRetrieveFeature = new Feature("sms_retrieve", 1L);
        Feature userConsentFeature = new Feature("user_consent", 3L);

        retrieveFeature = smsRetrieveFeature;
        // SmsRetrieverClient.getApiFeatures returns this same array instance, so any change to its
        // elements would affect every client.
        features = new Feature[]{autofillFeature, browserFeature, smsRetrieveFeature, userConsentFeature};
    }
}
