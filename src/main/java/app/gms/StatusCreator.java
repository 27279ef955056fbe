package app.gms;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Reads Status fields by id: 1 code, 2 message, 3 PendingIntent, 4 detail and 1000 version. Order
 * is free, and absent fields stay 0 or null.
 */
public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = f5.b_2.x(parcel);
        int version = 0;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        z4.b_2 detail = null;
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId == 1) {
                statusCode = f5.b_2.s(parcel, header);
            } else if (fieldId == 2) {
                message = f5.b_2.f(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = f5.b_2.e(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId == 4) {
                detail = f5.b_2.e(parcel, header, z4.b_2.CREATOR);
            } else if (fieldId != 1000) {
                f5.b_2.w(parcel, header);
            } else {
                version = f5.b_2.s(parcel, header);
            }
        }
        f5.b_2.k(parcel, end);
        return new Status(version, statusCode, message, pendingIntent, detail);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
