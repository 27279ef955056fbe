/*
 * Client-side wrapper that keeps a remote binder together with the SMS retriever service
 * descriptor.
 */
package app.sms;

import android.os.IBinder;
import android.os.IInterface;

public final class SmsRetrieverProxy implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public SmsRetrieverProxy(IBinder iBinder) {
        this.remote = iBinder;
        this.descriptor = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final IBinder asBinder() {
        // Returns the wrapped remote binder unchanged.
        return this.remote;
    }
}
