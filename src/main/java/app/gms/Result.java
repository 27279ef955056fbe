/*
 * A contract for objects that report their outcome as a Status.
 */
package app.gms;

import com.google.android.gms.common.api.Status;

public interface Result {

    Status getStatus();
}
