package model;

import android.os.Parcelable;

import auth.service.ParcelHelper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the user details that Firebase Auth's client nests in its request parcels (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 type; other ids are skipped.
 */
public final class UserInfo {
    public static final Parcelable.Creator<UserInfo> CREATOR =
            ParcelHelper.creator(UserInfo::new, UserInfo[]::new, (info, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> info.type = SafeParcelReader.readInt(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public int type;
}
