/*
 * A pending result tied to a client that holds one fixed result object. When the base class asks
 * for a failure result, it returns that same stored object whatever the status.
 */
package app.gms;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ConstantPendingResult<R extends com.google.android.gms.common.api.Result> extends BasePendingResult<R> {
    public final R result;

    public ConstantPendingResult(com.google.android.gms.common.api.GoogleApiClient client, R result) {
        super(client);
        this.result = result;
    }

    @Override
    public final R createFailedResult(Status status) {
        return this.result;
    }
}
