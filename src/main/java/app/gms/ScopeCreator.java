/*
 * Rebuilds Scope objects from a Parcel in the safe-parcel layout and makes typed Scope arrays.
 * createFromParcel walks the fields between the object header and its end offset, keeps field 2 as
 * the scope URI, and builds the Scope from it.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String scopeUri = null;
        // Each reader call moves the parcel past the field it reads. Unknown ids are skipped, so a
        // parcel with extra fields still parses.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId == 1) {
                version = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                scopeUri = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that the reads stopped exactly at the object's end offset.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        // If field 2 was absent, scopeUri is still null and is passed as it is.
        return new Scope(scopeUri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
