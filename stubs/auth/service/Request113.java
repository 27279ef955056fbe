package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 113 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 identifier; other ids are skipped.
 */
public final class Request113 {
    public static final Parcelable.Creator<Request113> CREATOR =
            ParcelHelper.creator(Request113::new, Request113[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
}
