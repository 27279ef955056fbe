package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import model.UserInfo;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 135 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 identifier, 2 secret, 3 userInfo; other ids
 * are skipped.
 */
public final class Request135 {
    public static final Parcelable.Creator<Request135> CREATOR =
            ParcelHelper.creator(Request135::new, Request135[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = SafeParcelReader.createString(parcel, header);
                    case 2 -> request.secret = SafeParcelReader.createString(parcel, header);
                    case 3 -> request.userInfo = ParcelHelper.readField(parcel, header, UserInfo.CREATOR);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
    public String secret;
    public UserInfo userInfo;
}
