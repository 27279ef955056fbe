/*
 * Rebuilds Status objects from a safe-parcel Parcel and makes typed Status arrays.
 * createFromParcel reads fields 1 to 4 as the code, message, pending intent and connection detail,
 * and field 1000 as a version. It skips every other id, then checks that it stopped at the
 * object's end offset.
 */
package app.gms;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        com.google.android.gms.common.ConnectionResult detail = null;
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId == 1) {
                statusCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                message = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId == 4) {
                detail = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.common.ConnectionResult.CREATOR);
            } else if (fieldId != 1000) {
                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                version = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
            }
        }
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        // A Status that carries a ConnectionResult is built only when field 4 was present;
        // otherwise the pending intent, possibly null, is used. Fields that are absent keep their
        // defaults, for example code 0 and a null message.
        return detail == null ? new Status(statusCode, message, pendingIntent) : new Status(detail, message, statusCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
