/*
 * Receives the SMS retriever result callback over Binder and uses the parcelled Status to complete
 * a task.
 */
package app.sms;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.common.api.Status;

public abstract class SmsRetrieverResultStub extends SmsRetrieverStub {
    public SmsRetrieverResultStub() {
        // Type 0 makes SmsRetrieverStub.onTransact check the interface token and then route to
        // dispatchRequest below.
        super("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback", 0);
    }

    @Override
    public final boolean dispatchRequest(int code, Parcel data, Parcel reply, int flags) {
        // Codes other than FIRST_CALL_TRANSACTION return false, which Binder reports as an unknown
        // transaction.
        switch (code) {
            default: {
                return false;
            }
            case IBinder.FIRST_CALL_TRANSACTION: {
                // A non-zero int marks that a parcelled Status follows; zero means no Status was
                // sent.
                int statusPresent = data.readInt();
                Status status = statusPresent == 0 ? null : Status.CREATOR.createFromParcel(data);
                // The cast requires that this object be a SmsResultListener. The task is completed
                // with a result when the status succeeds, and with an ApiException otherwise.
                TaskUtil.setResultOrApiException(status, ((SmsResultListener)this).callback);
                return true;
            }
        }
    }
}
