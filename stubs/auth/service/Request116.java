package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 116 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. The service reads none of its fields, so every id is
 * skipped.
 */
public final class Request116 {
    public static final Parcelable.Creator<Request116> CREATOR = ParcelHelper.creator(Request116::new,
            Request116[]::new, (request, parcel, header) -> SafeParcelReader.skipUnknownField(parcel, header));
}
