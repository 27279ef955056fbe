package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Rebuilds a Scope from header-tagged parcel fields: id 1 is an int and id 2 a string. Unknown ids
 * are skipped, so extra fields do not break reading.
 */
public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = f5.b_2.x(parcel);
        int i = 0;
        String str = null;
        // Fields may come in any order. Absent ones keep 0 and null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId == 1) {
                i = f5.b_2.s(parcel, header);
            } else if (fieldId != 2) {
                f5.b_2.w(parcel, header);
            } else {
                str = f5.b_2.f(parcel, header);
            }
        }
        f5.b_2.k(parcel, end);
        return new Scope(i, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
