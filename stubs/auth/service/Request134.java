package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import model.EmailInfo;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 134 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 secret, 2 emailInfo; other ids are skipped.
 */
public final class Request134 {
    public static final Parcelable.Creator<Request134> CREATOR =
            ParcelHelper.creator(Request134::new, Request134[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.secret = SafeParcelReader.createString(parcel, header);
                    case 2 -> request.emailInfo = ParcelHelper.readField(parcel, header, EmailInfo.CREATOR);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String secret;
    public EmailInfo emailInfo;
}
