/*
 * Carries the task source that SmsRetrieverResultStub completes when the remote result callback
 * arrives.
 */
package app.sms;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SmsResultListener extends SmsRetrieverResultStub {
    public final TaskCompletionSource<Void> callback;

    public SmsResultListener(TaskCompletionSource<Void> taskSource) {
        this.callback = taskSource;
    }
}
