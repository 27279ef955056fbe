package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import model.ProviderInfo;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 104 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 identifier, 2 secret; other ids are
 * skipped.
 */
public final class Request104 {
    public static final Parcelable.Creator<Request104> CREATOR =
            ParcelHelper.creator(Request104::new, Request104[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = ParcelHelper.readField(parcel, header, ProviderInfo.CREATOR);
                    case 2 -> request.secret = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public ProviderInfo identifier;
    public String secret;
}
