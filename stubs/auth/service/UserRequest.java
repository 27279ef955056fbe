package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the user request that Firebase Auth's client nests in the parcel of transaction 122 (firebase-auth
 * is not served here), written with SafeParcelWriter headers. Fields by id: 1 identifier, 2 timestamp, 3 flag, 4
 * extra; other ids are skipped.
 */
public final class UserRequest {
    public static final Parcelable.Creator<UserRequest> CREATOR =
            ParcelHelper.creator(UserRequest::new, UserRequest[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = SafeParcelReader.createString(parcel, header);
                    case 2 -> request.timestamp = SafeParcelReader.readLong(parcel, header);
                    case 3 -> request.flag = SafeParcelReader.readBoolean(parcel, header);
                    case 4 -> request.extra = SafeParcelReader.readBoolean(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
    public long timestamp;
    public boolean flag;
    public boolean extra;
    /** Set by the service when the request carries the persisted sessions. */
    public SessionHolder holder;
}
