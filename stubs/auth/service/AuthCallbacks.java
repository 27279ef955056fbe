package auth.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the callbacks a caller hands Firebase Auth's service (IFirebaseAuthCallbacks; firebase-auth is not
 * served here). The service here only ever answers with a failure status.
 */
public interface AuthCallbacks extends IInterface {
    int ON_FAILURE = IBinder.FIRST_CALL_TRANSACTION;

    void onFailure(Status status) throws RemoteException;
}
