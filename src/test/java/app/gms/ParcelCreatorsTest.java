/*
 * Builds SafeParcel parcels by hand and reads them back with StatusCreator and ScopeCreator. The
 * results must equal objects made with the public constructors. Fields are written out of id order
 * and mixed with ids the creators are expected to skip, so the readers must dispatch on each field
 * id, not on position.
 */
package app.gms;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
    @Test
    public void statusCreatorReadsFieldsAndSkipsUnknownOnes() {
        ConnectionResult detail = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
        Parcel parcel = Parcel.obtain();
        // The header written here is completed by finishObjectHeader with the total size. Fields
        // follow in the order 2, 7, 1, 4, 1000.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "sign in first", false);
        SafeParcelWriter.writeInt(parcel, 7, 42);
        SafeParcelWriter.writeInt(parcel, 1, CommonStatusCodes.SIGN_IN_REQUIRED);
        SafeParcelWriter.writeParcelable(parcel, 4, detail, 0, false);
        SafeParcelWriter.writeInt(parcel, 1000, 1);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // Writing leaves the position at the end, so it is rewound before the creator reads.
        parcel.setDataPosition(0);

        Status status = (Status) new StatusCreator().createFromParcel(parcel);
        // The expected Status has only code, message and detail, so the value 42 under id 7 must
        // not change the result.
        assertEquals(new Status(detail, "sign in first", CommonStatusCodes.SIGN_IN_REQUIRED), status);
        parcel.recycle();
    }

    @Test
    public void scopeCreatorReadsTheUri() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 1);
        // Id 5 sits between the other fields and must be skipped, and only the string under id 2
        // becomes the scope.
        SafeParcelWriter.writeString(parcel, 5, "ignored", false);
        SafeParcelWriter.writeString(parcel, 2, "email", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);

        assertEquals(new Scope("email"), new ScopeCreator().createFromParcel(parcel));
        parcel.recycle();
    }
}
