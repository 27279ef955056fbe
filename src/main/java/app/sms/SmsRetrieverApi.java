package app.sms;

import android.content.Context;

import app.api.ApiBase;

/**
 * Entry point for the SMS retriever API; it adds nothing beyond ApiBase.
 */
public final class SmsRetrieverApi extends ApiBase {
    public SmsRetrieverApi(Context context) {
        super(context);
    }
}
