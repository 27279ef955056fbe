package app.gms;

import com.google.android.gms.common.api.Status;

/**
 * The message is the status code, then ": ", then the status message, or empty text when it is null.
 */
public class StatusException extends Exception {
    @Deprecated
    public final Status status;

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
