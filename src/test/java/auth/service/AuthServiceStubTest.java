/*
 * Feeds FirebaseAuthServiceImpl hand-built binder parcels, the way a client in another process
 * would send them. It checks which transaction codes are accepted and that each accepted call
 * reports a status on the caller's callbacks binder. Each request is written with
 * SafeParcelWriter, between an interface token and the callbacks binder. Each reply is checked for
 * a written exception. The status lists are read only after the main looper has idled.
 */
package auth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceStubTest {
    /**
     * A one-element list, so each accepted call must report exactly one status, NETWORK_ERROR, and
     * no more.
     */
    private static final List<Integer> NETWORK_ERROR = List.of(CommonStatusCodes.NETWORK_ERROR);

    @Test
    public void knownCodesReachTheServiceAndItsCallbacks() throws Exception {
        FirebaseAuthServiceImpl service = new FirebaseAuthServiceImpl();

        // 131: a token call with an identifier and a secret.
        Callbacks byToken = new Callbacks();
        assertHandled(service, 131, byToken, data -> {
            SafeParcelWriter.writeString(data, 1, "refresh-token", false);
            SafeParcelWriter.writeString(data, 2, "new-password", false);
        });
        // 135: a message with user details nested in the request.
        Callbacks byMessage = new Callbacks();
        assertHandled(service, 135, byMessage, data -> {
            SafeParcelWriter.writeString(data, 1, "ana@park.cl", false);
            SafeParcelWriter.writeString(data, 2, "secret", false);
            // Field 3 holds a nested object with its own header, whose field 1 is the int 2.
            SafeParcelWriter.writeParcelable(data, 3, nested(info -> SafeParcelWriter.writeInt(info, 1, 2)), 0, false);
        });
        // 101: a code the service handles itself.
        Callbacks byService = new Callbacks();
        // An empty request object: only its header is written.
        assertHandled(service, 101, byService, data -> { });
        // 133 twice for one phone: the second call joins the pending session and gets its reply.
        Callbacks first = new Callbacks();
        Callbacks joined = new Callbacks();
        // The same writer serves both 133 calls, so the second request carries exactly the phone
        // number of the first.
        Consumer<Parcel> phone = data -> SafeParcelWriter.writeParcelable(data, 1,
                nested(identifier -> SafeParcelWriter.writeString(identifier, 2, "+56911112222", false)), 0, false);
        assertHandled(service, 133, first, phone);
        assertHandled(service, 133, joined, phone);

        // Callbacks are counted only after the main looper idles, so statuses delivered through it
        // are included.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NETWORK_ERROR, byToken.statusCodes);
        assertEquals(NETWORK_ERROR, byMessage.statusCodes);
        assertEquals(NETWORK_ERROR, byService.statusCodes);
        assertEquals(NETWORK_ERROR, first.statusCodes);
        // The call that joined also gets exactly one status, the same one as the call it joined.
        assertEquals(NETWORK_ERROR, joined.statusCodes);
    }

    @Test
    public void unknownCodeIsNotHandled() throws Exception {
        Callbacks callbacks = new Callbacks();
        Parcel reply = Parcel.obtain();
        // Code 125 is refused: transact returns false.
        assertFalse(new FirebaseAuthServiceImpl().transact(125, call(callbacks, data -> { }), reply, 0));
        // Nothing is written to the reply, not even an empty exception header.
        assertEquals(0, reply.dataSize());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callbacks.statusCodes.isEmpty());
    }

    private static void assertHandled(FirebaseAuthServiceImpl service, int code, Callbacks callbacks,
            Consumer<Parcel> fields) throws Exception {
        Parcel reply = Parcel.obtain();
        assertTrue(service.transact(code, call(callbacks, fields), reply, 0));
        // Rewinds before reading; readException throws if the service wrote an exception into the
        // reply, which fails the test.
        reply.setDataPosition(0);
        reply.readException();
    }

    /** The interface token, the request as a typed object with SafeParcelWriter fields, then the callbacks binder. */
    private static Parcel call(Callbacks callbacks, Consumer<Parcel> fields) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthService");
        // An int 1 marks a present typed object, which readTypedObject expects before the fields.
        data.writeInt(1);
        // beginObjectHeader reserves a header whose length finishObjectHeader fills in once the
        // fields have been written.
        int header = SafeParcelWriter.beginObjectHeader(data);
        fields.accept(data);
        SafeParcelWriter.finishObjectHeader(data, header);
        // The callbacks binder is written after the request object, in the order the service reads
        // the call.
        data.writeStrongBinder(callbacks);
        return data;
    }

    private static Parcelable nested(Consumer<Parcel> fields) {
        // Lets a nested request be written with the same header framing as the outer request
        // object.
        return new Parcelable() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                int header = SafeParcelWriter.beginObjectHeader(parcel);
                fields.accept(parcel);
                SafeParcelWriter.finishObjectHeader(parcel, header);
            }
        };
    }

    /** A caller's callbacks as another process holds them: reached through the binder, so through the proxy. */
    private static final class Callbacks extends Binder {
        /**
         * Holds one entry per callback transaction received, whatever its transaction code.
         */
        final List<Integer> statusCodes = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws if the token differs; otherwise the Status is read as a
            // typed object.
            data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
            statusCodes.add(data.readTypedObject(Status.CREATOR).getStatusCode());
            return true;
        }
    }
}
