package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 108 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. The service reads none of its fields, so every id is
 * skipped.
 */
public final class Request108 {
    public static final Parcelable.Creator<Request108> CREATOR = ParcelHelper.creator(Request108::new,
            Request108[]::new, (request, parcel, header) -> SafeParcelReader.skipUnknownField(parcel, header));
}
