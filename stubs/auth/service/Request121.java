package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 121 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 identifier, 2 secret, 3 extra; other ids
 * are skipped.
 */
public final class Request121 {
    public static final Parcelable.Creator<Request121> CREATOR =
            ParcelHelper.creator(Request121::new, Request121[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = SafeParcelReader.createString(parcel, header);
                    case 2 -> request.secret = SafeParcelReader.createString(parcel, header);
                    case 3 -> request.extra = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
    public String secret;
    public String extra;
}
