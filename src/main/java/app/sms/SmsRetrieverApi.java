/*
 * Public entry point for the SMS retriever Api. It binds to SmsClientBuilder.API with no options
 * and default settings.
 */
package app.sms;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class SmsRetrieverApi extends com.google.android.gms.common.api.GoogleApi<Api.ApiOptions.NoOptions> {
    public SmsRetrieverApi(Context context) {
        super(context, SmsClientBuilder.API, Api.ApiOptions.NO_OPTIONS, com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
