/*
 * Binder base for the SMS callback interfaces. The type number given to the constructor decides
 * which dispatch method onTransact calls: 0, 3, 4 and any other value use dispatchRequest, 1 uses
 * dispatchStatus, and 2 uses dispatchResult. Every type attaches this object as the local
 * interface for its descriptor, so queryLocalInterface with that descriptor returns this object.
 * Before dispatch, each incoming transaction either goes to Binder's own handling or has its
 * interface token checked.
 */
package app.sms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class SmsRetrieverStub extends Binder implements IInterface {
    public final int stubType;
    public SmsRetrieverStub(String descriptor, int type) {
        stubType = type;
        // Every branch makes the same call, so the type affects only dispatch, not registration.
        if(type == 1){
            this.attachInterface(this, descriptor);
        }else if(type == 2){
            this.attachInterface(this, descriptor);
        }else if(type == 3){
            this.attachInterface(this, descriptor);
        }else if(type == 4){
            this.attachInterface(this, descriptor);
        }else if(type == 5){
            this.attachInterface(this, descriptor);
        }else{
            this.attachInterface(this, descriptor);
        }

    }
    /**
     * SmsRetrieverResultStub overrides this method and passes type 0, so its incoming callbacks
     * reach that override rather than this body.
     */
    public boolean dispatchRequest(int code, Parcel data, Parcel reply, int flags) {
        if(stubType == 0){
            throw null;
        }else if(stubType == 3){
            return false;
        }else if(stubType == 4){
            throw null;
        }
        throw null;
    }

    public boolean dispatchStatus(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    public boolean dispatchResult(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    // Codes above 0xFFFFFF are system transactions handled by Binder itself
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each branch applies the same rule: codes above 0xFFFFFF are offered to Binder first, and
        // if Binder does not handle one it still goes to the dispatch method. Lower codes must
        // carry this object's descriptor, or enforceInterface throws SecurityException before any
        // dispatch.
        if(stubType == 0){
            if (code > 0xFFFFFF) {
                if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
            } else {
                data.enforceInterface(this.getInterfaceDescriptor());
            }
            return this.dispatchRequest(code, data, reply, flags);
        }else if(stubType == 1){
            if (code > 0xFFFFFF) {
                if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
            } else {
                data.enforceInterface(this.getInterfaceDescriptor());
            }
            // Type 1 routes to dispatchStatus.
            return this.dispatchStatus(code, data, reply, flags);
        }if(stubType == 2){
            if (code > 0xFFFFFF) {
                if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
            } else {
                data.enforceInterface(this.getInterfaceDescriptor());
            }
            // Type 2 routes to dispatchResult.
            return this.dispatchResult(code, data, reply, flags);
        }if(stubType == 3){
            if (code > 0xFFFFFF) {
                if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
            } else {
                data.enforceInterface(this.getInterfaceDescriptor());
            }
            return this.dispatchRequest(code, data, reply, flags);
        }if(stubType == 4){
            if (code > 0xFFFFFF) {
                if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
            } else {
                data.enforceInterface(this.getInterfaceDescriptor());
            }
            return this.dispatchRequest(code, data, reply, flags);
        }
            // Types outside 0 to 4 follow the same steps and route to dispatchRequest.
            if (code > 0xFFFFFF) {
                if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
            } else {
                data.enforceInterface(this.getInterfaceDescriptor());
            }
            return this.dispatchRequest(code, data, reply, flags);
    }
}
