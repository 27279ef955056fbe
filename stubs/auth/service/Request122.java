package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 122 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 userRequest; other ids are skipped.
 */
public final class Request122 {
    public static final Parcelable.Creator<Request122> CREATOR =
            ParcelHelper.creator(Request122::new, Request122[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.userRequest = ParcelHelper.readField(parcel, header, UserRequest.CREATOR);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public UserRequest userRequest;
}
