package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 103 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. The service reads none of its fields, so every id is
 * skipped.
 */
public final class Request103 {
    public static final Parcelable.Creator<Request103> CREATOR = ParcelHelper.creator(Request103::new,
            Request103[]::new, (request, parcel, header) -> SafeParcelReader.skipUnknownField(parcel, header));
}
