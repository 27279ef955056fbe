package app.gms;

import com.google.android.gms.common.api.Status;

/**
 * The message is status.g, then ": ", then status.h, or empty text when h is null.
 */
public class StatusException extends Exception {
    @Deprecated
    public final Status status;

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
