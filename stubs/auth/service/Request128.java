package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import model.UserInfo;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 128 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 identifier, 2 userInfo, 3 extra; other ids
 * are skipped.
 */
public final class Request128 {
    public static final Parcelable.Creator<Request128> CREATOR =
            ParcelHelper.creator(Request128::new, Request128[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = SafeParcelReader.createString(parcel, header);
                    case 2 -> request.userInfo = ParcelHelper.readField(parcel, header, UserInfo.CREATOR);
                    case 3 -> request.extra = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
    public UserInfo userInfo;
    public String extra;
}
