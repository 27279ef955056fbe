/*
 * Drives SmsResultListener directly as a binder with hand-built parcels and checks how it settles
 * the TaskCompletionSource it was given. A success status makes the task succeed. A timeout fails
 * it with an ApiException carrying that status code. An unhandled transaction code is refused and
 * leaves the task pending.
 */
package app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsResultListenerTest {
    @Test
    public void resultCallbackCompletesTheTaskWithTheStatus() throws Exception {
        TaskCompletionSource<Void> started = new TaskCompletionSource<>();
        assertTrue(new SmsResultListener(started).transact(1, result(Status.RESULT_SUCCESS), null, 0));
        assertTrue(started.getTask().isSuccessful());

        TaskCompletionSource<Void> failed = new TaskCompletionSource<>();
        assertTrue(new SmsResultListener(failed).transact(1, result(Status.RESULT_TIMEOUT), null, 0));
        assertEquals(CommonStatusCodes.TIMEOUT, ((ApiException) failed.getTask().getException()).getStatusCode());

        TaskCompletionSource<Void> unknown = new TaskCompletionSource<>();
        // Code 2 is not handled: transact returns false and the task is never completed.
        assertFalse(new SmsResultListener(unknown).transact(2, result(Status.RESULT_SUCCESS), null, 0));
        assertFalse(unknown.getTask().isComplete());
    }

    private static Parcel result(Status status) {
        Parcel data = Parcel.obtain();
        // The parcel layout is the interface token, then an int 1 marking a non-null typed object,
        // then the Status written by its own writeToParcel.
        data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback");
        data.writeInt(1);
        status.writeToParcel(data, 0);
        return data;
    }
}
