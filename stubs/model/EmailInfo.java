package model;

import android.os.Parcelable;

import auth.service.ParcelHelper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the e-mail and secret that Firebase Auth's client nests in its request parcels (firebase-auth is
 * not served here), written with SafeParcelWriter headers. Fields by id: 1 identifier, 2 secret; other ids are
 * skipped.
 */
public final class EmailInfo {
    public static final Parcelable.Creator<EmailInfo> CREATOR =
            ParcelHelper.creator(EmailInfo::new, EmailInfo[]::new, (info, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> info.identifier = SafeParcelReader.createString(parcel, header);
                    case 2 -> info.secret = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
    public String secret;
}
