package auth.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the binder proxy of Firebase Auth's callbacks (firebase-auth is not served here): calls a caller's
 * callbacks in another process, one-way, with the status as a typed object.
 */
public final class AuthCallbacksProxy implements AuthCallbacks {
    private final IBinder remote;

    public AuthCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onFailure(Status status) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
            data.writeTypedObject(status, 0);
            remote.transact(ON_FAILURE, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
