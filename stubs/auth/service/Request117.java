package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 117 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 identifier; other ids are skipped.
 */
public final class Request117 {
    public static final Parcelable.Creator<Request117> CREATOR =
            ParcelHelper.creator(Request117::new, Request117[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
}
