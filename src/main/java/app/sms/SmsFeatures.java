package app.sms;

import app.feature.ApiFeature;

public final class SmsFeatures {
    public static final ApiFeature[] features;
    public static final ApiFeature retrieveFeature;

    static {
        ApiFeature autofillFeature = new ApiFeature("sms_code_autofill", 2L);
        ApiFeature browserFeature = new ApiFeature("sms_code_browser", 2L);
        ApiFeature smsRetrieveFeature = new ApiFeature("sms_retrieve", 1L);
        ApiFeature userConsentFeature = new ApiFeature("user_consent", 3L);

        retrieveFeature = smsRetrieveFeature;
        // All four features are advertised. retrieveFeature is the same sms_retrieve instance held
        // in this array.
        features = new ApiFeature[]{autofillFeature, browserFeature, smsRetrieveFeature, userConsentFeature};
    }
}
