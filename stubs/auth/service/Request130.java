package auth.service;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the request parcel that Firebase Auth's client sends with transaction 130 (firebase-auth is not
 * served here), written with SafeParcelWriter headers. Fields by id: 1 identifier, 2 secret, 3 extra, 4 tenant, 5
 * locale, 6 timestamp, 7 persist, 8 force; other ids are skipped.
 */
public final class Request130 {
    public static final Parcelable.Creator<Request130> CREATOR =
            ParcelHelper.creator(Request130::new, Request130[]::new, (request, parcel, header) -> {
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1 -> request.identifier = SafeParcelReader.createString(parcel, header);
                    case 2 -> request.secret = SafeParcelReader.createString(parcel, header);
                    case 3 -> request.extra = SafeParcelReader.createString(parcel, header);
                    case 4 -> request.tenant = SafeParcelReader.createString(parcel, header);
                    case 5 -> request.locale = SafeParcelReader.createString(parcel, header);
                    case 6 -> request.timestamp = SafeParcelReader.readLong(parcel, header);
                    case 7 -> request.persist = SafeParcelReader.readBoolean(parcel, header);
                    case 8 -> request.force = SafeParcelReader.readBoolean(parcel, header);
                    default -> SafeParcelReader.skipUnknownField(parcel, header);
                }
            });

    public String identifier;
    public String secret;
    public String extra;
    public String tenant;
    public String locale;
    public long timestamp;
    public boolean persist;
    public boolean force;
}
