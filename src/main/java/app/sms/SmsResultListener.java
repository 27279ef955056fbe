package app.sms;

import app.tasks.TaskSource;

/**
 * Callback that completes the given task source with the Status the service returns.
 */
public final class SmsResultListener extends SmsRetrieverResultStub {
    public final TaskSource callback;

    public SmsResultListener(TaskSource taskSource) {
        this.callback = taskSource;
    }
}
