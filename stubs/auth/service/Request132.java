package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import model.EmailInfo;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 132 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 secret, 2 emailInfo, 3 extra; other ids are
 * skipped.
 */
public final class Request132 {
    public static final Parcelable.Creator<Request132> CREATOR =
            ParcelHelper.creator(Request132::new, Request132[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.secret = SafeParcelReader.createString(parcel, header);
                    case 2 -> request.emailInfo = ParcelHelper.readField(parcel, header, EmailInfo.CREATOR);
                    case 3 -> request.extra = SafeParcelReader.createString(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String secret;
    public EmailInfo emailInfo;
    public String extra;
}
