package app.sms;

import android.os.IBinder;

/**
 * Stand-in for the parcel helper of Play services' SMS retriever library (play-services-auth-api-phone
 * is not served here). The result stub reads only its transaction code: the first call code, the one
 * the stub handles.
 */
public final class ParcelHelper {
    public static final int code = IBinder.FIRST_CALL_TRANSACTION;

    private ParcelHelper() {
    }
}
