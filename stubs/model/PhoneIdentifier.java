package model;

import android.os.Parcelable;

import auth.service.ParcelHelper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the phone number that Firebase Auth's client nests in its request parcels (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 kind, 2 phone; other ids are skipped.
 */
public final class PhoneIdentifier {
    public static final Parcelable.Creator<PhoneIdentifier> CREATOR =
            ParcelHelper.creator(PhoneIdentifier::new, PhoneIdentifier[]::new, (info, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> info.kind = SafeParcelReader.createString(parcel, header);
                    case 2 -> info.phone = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String kind;
    public String phone;
}
