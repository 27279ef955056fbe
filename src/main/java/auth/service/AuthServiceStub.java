/*
 * Routes incoming Binder transactions for the auth service interface to the implementation class
 * that this abstract stub is cast to. dispatchRequest switches on the transaction code, unparcels
 * a typed request through ParcelHelper, then reads a callbacks binder and resolves it to an
 * AuthCallbacks, either the in-process object or a proxy. Most cases validate fields, build an
 * outgoing request, wrap the callbacks in a CallbackWrapper with the shared client origin, and
 * pass the work to the registry's remote sender or to runWithToken; the rest delegate to
 * handleRequest methods. Three cases also coordinate through the shared SessionStore, so a
 * repeated request for a pending key can join that session instead of sending again.
 */
package auth.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.sms.SmsRetrieverStub;

import com.google.android.gms.common.internal.Preconditions;

import contact.ContactRequest;

import model.EmailInfo;
import model.PhoneIdentifier;
import model.ProviderInfo;
import model.UserInfo;

import token.TokenRequest;

import java.util.Objects;

/**
 * Concrete subclasses are expected to be the implementation class, because every handled case
 * casts this to it; any other subclass would fail with a ClassCastException on the first handled
 * transaction.
 */
public abstract class AuthServiceStub extends SmsRetrieverStub implements FirebaseAuthService {
    public AuthServiceStub() {
        // Gives the base stub this service's interface descriptor; the callbacks descriptor
        // queried in dispatchRequest is a different string and must match what callers attach.
        super("com.google.firebase.auth.api.internal.IFirebaseAuthService", 4);
    }


    // Each transaction reads its request and the callbacks binder, then hands both to the service.
    @Override
    public final boolean dispatchRequest(int code, Parcel data, Parcel reply, int flags) {
        // Declared once outside the switch and shared by the cases that assign it; each case
        // breaks before another could run, so at most one assignment happens per call and it stays
        // null when the binder is null.
        AuthCallbacks callbacks = null;
        // Each case reads the typed request first and the callbacks binder second, so callers must
        // write the parcel in that same order or the wrong bytes are read.
        switch (code) {
            default: {
                // Codes with no case here, for example 125, 118 or 110, land in this branch and
                // return false without touching reply, which tells the Binder layer the code was
                // not handled.
                return false;
            }
            // Builds an AuthMessage from the user info and two strings and dispatches it through
            // the registry, not through the remote sender directly.
            case 135: {
                Request135 request135 = ParcelHelper.readTypedObject(data, Request135.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    // If the binder lives in this process, queryLocalInterface returns the real
                    // AuthCallbacks object so calls skip marshalling; otherwise the raw binder is
                    // wrapped in AuthCallbacksProxy for cross-process calls.
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                // A null request fails here with a NullPointerException carrying the message "null
                // reference", and the method exits before writeNoException is reached.
                Objects.requireNonNull(request135, "null reference");
                UserInfo userInfo = request135.userInfo;
                String identifier = request135.identifier;
                String secret = request135.secret;
                // checkNotEmpty rejects both null and empty strings by throwing, so identifier and
                // secret must each hold at least one character.
                Preconditions.checkNotEmpty(identifier);
                Preconditions.checkNotEmpty(secret);
                // This case checks userInfo and both strings but not callbacks, so a null
                // callbacks binder is wrapped as null and passed on.
                Objects.requireNonNull(userInfo, "null reference");
                // The constructor takes secret before identifier, the reverse of the order the
                // fields were read; swapping them would send the values in the wrong slots.
                AuthMessage message = new AuthMessage(userInfo, secret, identifier);
                // The CallbackWrapper pairs the caller's callbacks with the static clientOrigin,
                // so every reply from this path is tagged with the same origin value.
                service.registry.dispatchMessage(message, new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin));
                break;
            }
            // Sends a ContactRequest through the remote sender with a ListenerAdapterA that also
            // holds the registry.
            case 134: {
                Request134 request134 = ParcelHelper.readTypedObject(data, Request134.CREATOR);
                IBinder binder = data.readStrongBinder();
                // Uses its own local variable rather than the shared callbacks, which gives the
                // same result here because only this case runs.
                AuthCallbacks localCallbacks;
                if (binder == null) {
                    localCallbacks = null;
                } else {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    localCallbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request134, "null reference");
                // Unlike case 135, a missing callbacks binder is rejected before any work starts.
                Objects.requireNonNull(localCallbacks, "null reference");
                AuthRegistry registry = service.registry;
                String secret = request134.secret;
                EmailInfo emailInfo = request134.emailInfo;
                // emailInfo itself is not null-checked, so a request without it fails here with a
                // NullPointerException when its identifier is read.
                String identifier = emailInfo.identifier;
                String emailSecret = emailInfo.secret;
                // Both email fields must be non-empty; the outer secret read above is passed
                // through without a check.
                Preconditions.checkNotEmpty(emailSecret);
                Preconditions.checkNotEmpty(identifier);
                // Argument order is outer secret, email identifier, email secret; for example
                // secret "s", identifier "a@b" and email secret "p" become ContactRequest("s",
                // "a@b", "p").
                ContactRequest contactRequest = new ContactRequest(secret, identifier, emailSecret);
                CallbackWrapper callbackWrapper = new CallbackWrapper(localCallbacks, FirebaseAuthServiceImpl.clientOrigin);
                // The first argument to sendContactRequest is a literal null in this path.
                registry.remote.sendContactRequest(null, contactRequest, new ListenerAdapterA(registry, callbackWrapper, 6));
                break;
            }
            // Starts or joins a session keyed by the phone number of the request's identifier,
            // then sends a LinkRequest.
            case 133: {
                Request133 request133 = ParcelHelper.readTypedObject(data, Request133.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request133, "null reference");
                Objects.requireNonNull(callbacks, "null reference");
                // The key is read before any emptiness check, so a null identifier object throws
                // here; the phone value itself is checked only after the pending test.
                String sessionKey = request133.identifier.phone;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                // If a session for this phone is already pending, force decides the path: true
                // resets it and falls through to start a new one, false adds this caller to the
                // existing session and sends nothing. Example: two calls for the same phone
                // without force produce one remote request and two registered callbacks.
                if (service.sessions.isPending(sessionKey)) {
                    if (request133.force) {
                        service.sessions.reset(sessionKey);
                    } else {
                        service.sessions.addCallback(callbackWrapper, sessionKey);
                        // Leaves the switch early; only the remote request already in flight will
                        // answer this caller.
                        break;
                    }
                }
                long timestamp = request133.timestamp;
                boolean persist = request133.persist;
                String secret = request133.secret;
                PhoneIdentifier identifier = request133.identifier;
                String kind = identifier.kind;
                String phone = identifier.phone;
                String extra = request133.extra;
                String tenant = request133.tenant;
                String locale = request133.locale;
                // Only the phone is required to be non-empty; secret, kind, extra, tenant and
                // locale are passed on as they arrive.
                Preconditions.checkNotEmpty(phone);
                // Field order in LinkRequest is secret, kind, phone, extra, tenant, locale, which
                // differs from the order the locals were read.
                LinkRequest linkRequest = new LinkRequest(secret, kind, phone, extra, tenant, locale);
                // When needsSessionHolder accepts the timestamp and persist flag, the request
                // carries a SessionHolder built from a snapshot of the store; the snapshot is
                // taken before start registers this new session.
                if (FirebaseAuthServiceImpl.needsSessionHolder(timestamp, persist)) {
                    linkRequest.holder = new SessionHolder(service.sessions.snapshot(), 2);
                }
                // Registers this caller as the owner of the session before sending, so a second
                // request arriving while the send is in progress finds the key pending.
                service.sessions.start(sessionKey, callbackWrapper, timestamp, persist);
                AuthRegistry registry = service.registry;
                SessionStore sessions = service.sessions;
                // Results come back through a SessionCallback tied to the store, the wrapper and
                // the key, rather than straight to the wrapper, so the store can see completion
                // for this key.
                SessionCallback sessionCallback = new SessionCallback(sessions, callbackWrapper, sessionKey);
                registry.remote.sendLinkRequest(linkRequest, new ListenerAdapterB(sessionCallback, 7));
                break;
            }
            // Builds an EmailRequest and runs it through runWithToken, using the outer secret as
            // the token.
            case 132: {
                Request132 request132 = ParcelHelper.readTypedObject(data, Request132.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request132, "null reference");
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String secret = request132.secret;
                // As in case 134, emailInfo is dereferenced without a null check.
                EmailInfo emailInfo = request132.emailInfo;
                String identifier = emailInfo.identifier;
                String emailSecret = emailInfo.secret;
                String extra = request132.extra;
                Preconditions.checkNotEmpty(emailSecret);
                Preconditions.checkNotEmpty(identifier);
                EmailRequest emailRequest = new EmailRequest(secret, identifier, emailSecret, extra);
                // token is the same request132.secret already placed in the EmailRequest, so that
                // one string serves as both the token and the request's first field.
                String token = request132.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                // runWithToken takes the token and a ListenerAdapterC that carries the prepared
                // EmailRequest and the wrapper.
                registry.runWithToken(token, new ListenerAdapterC(registry, emailRequest, callbackWrapper));
                break;
            }
            // Runs a token-based action where the identifier is the token and the secret rides in
            // the adapter.
            case 131: {
                Request131 request131 = ParcelHelper.readTypedObject(data, Request131.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request131, "null reference");
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request131.identifier;
                String secret = request131.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                // The emptiness checks run after the wrapper is built, but before anything is
                // sent, so a blank value still stops the call.
                Preconditions.checkNotEmpty(identifier);
                Preconditions.checkNotEmpty(secret);
                // Here identifier is the token and secret goes into the adapter; case 114 uses the
                // opposite pairing, so the two must not be confused when editing.
                registry.runWithToken(identifier, new ListenerAdapterC(registry, secret, callbackWrapper, 1));
                break;
            }
            // Same start-or-join session logic as case 133, but the session key is the request's
            // secret and the outgoing request is a ProfileRequest.
            case 130: {
                Request130 request130 = ParcelHelper.readTypedObject(data, Request130.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request130, "null reference");
                Objects.requireNonNull(callbacks, "null reference");
                // The key is taken before the emptiness check below, so a null or empty secret can
                // still reach isPending before the check throws.
                String sessionKey = request130.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                // A pending key without force adds this caller to that session and skips the send;
                // with force the old session is reset and a new one starts.
                if (service.sessions.isPending(sessionKey)) {
                    if (request130.force) {
                        service.sessions.reset(sessionKey);
                    } else {
                        service.sessions.addCallback(callbackWrapper, sessionKey);
                        break;
                    }
                }
                long timestamp = request130.timestamp;
                boolean persist = request130.persist;
                String identifier = request130.identifier;
                String secret = request130.secret;
                String extra = request130.extra;
                String tenant = request130.tenant;
                String locale = request130.locale;
                // Only secret is required to be non-empty; identifier, extra, tenant and locale
                // may be null or empty.
                Preconditions.checkNotEmpty(secret);
                // Field order is identifier, secret, extra, tenant, locale.
                ProfileRequest profileRequest = new ProfileRequest(identifier, secret, extra, tenant, locale);
                if (FirebaseAuthServiceImpl.needsSessionHolder(timestamp, persist)) {
                    profileRequest.holder = new SessionHolder(service.sessions.snapshot(), 2);
                }
                // Registered before the remote call so concurrent callers with the same key see it
                // as pending.
                service.sessions.start(sessionKey, callbackWrapper, timestamp, persist);
                AuthRegistry registry = service.registry;
                SessionStore sessions = service.sessions;
                SessionCallback sessionCallback = new SessionCallback(sessions, callbackWrapper, sessionKey);
                // The result reaches the caller through SessionCallback for this key, with a
                // ListenerAdapterB selected by the trailing integer 6.
                registry.remote.sendProfileRequest(profileRequest, new ListenerAdapterB(sessionCallback, 6));
                break;
            }
            // Passes the unparcelled request and callbacks, either possibly null, to the
            // implementation; all checks for this code happen there.
            case 129: {
                Request129 request129 = ParcelHelper.readTypedObject(data, Request129.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest129(request129, callbacks);
                break;
            }
            // Sends an AuthMessage whose type comes from the user info, with the identifier set as
            // its token.
            case 128: {
                Request128 request128 = ParcelHelper.readTypedObject(data, Request128.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request128, "null reference");
                // The identifier is checked before the callbacks and checked again further down;
                // the first call throws on a null or empty value.
                Preconditions.checkNotEmpty(request128.identifier);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request128.identifier;
                // userInfo is not null-checked, yet its type is read below, so a request without
                // user info fails with a NullPointerException there.
                UserInfo userInfo = request128.userInfo;
                String extra = request128.extra;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                // The message type is taken from userInfo.type, unlike case 126, which uses the
                // fixed value 4.
                AuthMessage message = new AuthMessage(userInfo.type);
                Preconditions.checkNotEmpty(identifier);
                // Fields are set after construction: token gets the identifier, payload the full
                // user info and extra the optional string, which may be null.
                message.token = identifier;
                message.payload = userInfo;
                message.extra = extra;
                // Goes straight to the remote sender; case 126 instead routes its message through
                // registry.dispatchMessage.
                registry.remote.sendMessage(message, new ListenerAdapterB(callbackWrapper, 1));
                break;
            }
            // Forwards a single identifier string to the remote sender with no emptiness check on
            // it.
            case 127: {
                Request127 request127 = ParcelHelper.readTypedObject(data, Request127.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request127, "null reference");
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request127.identifier;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                // ListenerAdapterD wraps only the callback wrapper, so the string's result goes
                // straight back to the caller.
                registry.remote.sendStringRequest(identifier, new ListenerAdapterD(callbackWrapper));
                break;
            }
            // Builds a type-4 AuthMessage aimed at the identifier, with optional user info, and
            // dispatches it through the registry.
            case 126: {
                Request126 request126 = ParcelHelper.readTypedObject(data, Request126.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request126, "null reference");
                Preconditions.checkNotEmpty(request126.identifier);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request126.identifier;
                UserInfo userInfo = request126.userInfo;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                // The message type is fixed at 4 here, whatever the user info's type is.
                AuthMessage message = new AuthMessage(4);
                Preconditions.checkNotEmpty(identifier);
                message.target = identifier;
                // User info is optional in this case; when it is null the payload is left as the
                // constructor set it.
                if (userInfo != null) {
                    message.payload = userInfo;
                }
                // Unlike case 128, this goes through registry.dispatchMessage, the same route case
                // 135 uses.
                registry.dispatchMessage(message, callbackWrapper);
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 124: {
                Request124 request124 = ParcelHelper.readTypedObject(data, Request124.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest124(request124, callbacks);
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 123: {
                Request123 request123 = ParcelHelper.readTypedObject(data, Request123.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest123(request123, callbacks);
                break;
            }
            // Third session-backed path: the request carries a UserRequest whose identifier is the
            // session key, and the same UserRequest object is sent on.
            case 122: {
                Request122 request122 = ParcelHelper.readTypedObject(data, Request122.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                // Callbacks are checked before the request here, the reverse of most cases; either
                // null stops the call with the same "null reference" message.
                Objects.requireNonNull(callbacks, "null reference");
                Objects.requireNonNull(request122, "null reference");
                UserRequest userRequest = request122.userRequest;
                Objects.requireNonNull(userRequest, "null reference");
                // The key is read before checkNotEmpty, but the check follows at once, so an empty
                // identifier never reaches the session store.
                String sessionKey = userRequest.identifier;
                Preconditions.checkNotEmpty(userRequest.identifier);
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                if (service.sessions.isPending(sessionKey)) {
                    // The boolean extra field plays the role force plays in cases 133 and 130:
                    // true resets the pending session, false joins it and skips the send.
                    if (userRequest.extra) {
                        service.sessions.reset(sessionKey);
                    } else {
                        service.sessions.addCallback(callbackWrapper, sessionKey);
                        break;
                    }
                }
                long timestamp = userRequest.timestamp;
                boolean flag = userRequest.flag;
                // The holder is attached to the incoming UserRequest itself, so the object read
                // from the parcel is changed before it is sent.
                if (FirebaseAuthServiceImpl.needsSessionHolder(timestamp, flag)) {
                    userRequest.holder = new SessionHolder(service.sessions.snapshot(), 2);
                }
                // Starts the session with the request's own flag as the persist argument.
                service.sessions.start(sessionKey, callbackWrapper, timestamp, flag);
                AuthRegistry registry = service.registry;
                SessionStore sessions = service.sessions;
                SessionCallback sessionCallback = new SessionCallback(sessions, callbackWrapper, sessionKey);
                // The same UserRequest, possibly now carrying a holder, is sent; its result flows
                // through SessionCallback for the identifier key.
                registry.remote.sendUserRequest(userRequest, new ListenerAdapterB(sessionCallback, 5));
                break;
            }
            // Sends a credential update with identifier, secret and optional extra.
            case 121: {
                Request121 request121 = ParcelHelper.readTypedObject(data, Request121.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request121, "null reference");
                // Identifier and secret are each checked twice, once on the request and once on
                // the locals; a null or empty value throws at the first check.
                Preconditions.checkNotEmpty(request121.identifier);
                Preconditions.checkNotEmpty(request121.secret);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request121.identifier;
                String secret = request121.secret;
                String extra = request121.extra;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                Preconditions.checkNotEmpty(secret);
                // The trailing 1 matches case 119 and differs from the 2 in case 107; the same
                // constructor shape is used in both this case and 107.
                CredentialRequest credentialRequest = new CredentialRequest(identifier, secret, extra, 1);
                registry.remote.sendCredentialUpdate(credentialRequest, new ListenerAdapterB(callbackWrapper, 4));
                break;
            }
            // Sends a TokenRequest that targets the identifier and carries the secret as its extra
            // value.
            case 120: {
                Request120 request120 = ParcelHelper.readTypedObject(data, Request120.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request120, "null reference");
                Preconditions.checkNotEmpty(request120.identifier);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request120.identifier;
                // secret is not checked here, so it may be null or empty when stored in the
                // request.
                String secret = request120.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                // The request is built empty and filled field by field; target must be set before
                // sending, since it is the only field this path validates.
                TokenRequest tokenRequest = new TokenRequest();
                Preconditions.checkNotEmpty(identifier);
                tokenRequest.target = identifier;
                tokenRequest.extra = secret;
                registry.remote.sendTokenRequest(tokenRequest, new ListenerAdapterB(callbackWrapper, 9));
                break;
            }
            // Sends a credential update that leaves the second slot null and puts the secret in
            // the third.
            case 119: {
                Request119 request119 = ParcelHelper.readTypedObject(data, Request119.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks localCallbacks;
                if (binder == null) {
                    localCallbacks = null;
                } else {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    localCallbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request119, "null reference");
                Preconditions.checkNotEmpty(request119.identifier);
                // Uses its own local callbacks variable, like case 134, and rejects a null one.
                Objects.requireNonNull(localCallbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request119.identifier;
                String secret = request119.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(localCallbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                // Example: identifier "u" and secret "x" become CredentialRequest("u", null, "x",
                // 1), unlike case 121, which puts its secret second.
                CredentialRequest credentialRequest = new CredentialRequest(identifier, null, secret, 1);
                registry.remote.sendCredentialUpdate(credentialRequest, new ListenerAdapterB(callbackWrapper, 2));
                break;
            }
            // Runs a token action with the identifier as the token and only the wrapper in the
            // adapter.
            case 117: {
                Request117 request117 = ParcelHelper.readTypedObject(data, Request117.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request117, "null reference");
                Preconditions.checkNotEmpty(request117.identifier);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request117.identifier;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                // Same shape as cases 113 and 115; only the trailing integer given to
                // ListenerAdapterA differs.
                registry.runWithToken(identifier, new ListenerAdapterA(registry, callbackWrapper, 8));
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 116: {
                Request116 request116 = ParcelHelper.readTypedObject(data, Request116.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest116(request116, callbacks);
                break;
            }
            // Token action keyed by the identifier, differing from 113 and 117 only in the
            // adapter's trailing integer.
            case 115: {
                Request115 request115 = ParcelHelper.readTypedObject(data, Request115.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request115, "null reference");
                Preconditions.checkNotEmpty(request115.identifier);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request115.identifier;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                registry.runWithToken(identifier, new ListenerAdapterA(registry, callbackWrapper, 7));
                break;
            }
            // Runs a token action where the secret, not the identifier, is the token.
            case 114: {
                Request114 request114 = ParcelHelper.readTypedObject(data, Request114.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request114, "null reference");
                Preconditions.checkNotEmpty(request114.identifier);
                Preconditions.checkNotEmpty(request114.secret);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request114.identifier;
                String secret = request114.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                Preconditions.checkNotEmpty(secret);
                // The secret is passed as the token and the identifier goes into the adapter, the
                // reverse of cases 131, 105 and 106.
                registry.runWithToken(secret, new ListenerAdapterC(registry, identifier, callbackWrapper, 0));
                break;
            }
            // Token action keyed by the identifier with a ListenerAdapterA.
            case 113: {
                Request113 request113 = ParcelHelper.readTypedObject(data, Request113.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request113, "null reference");
                Preconditions.checkNotEmpty(request113.identifier);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request113.identifier;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                registry.runWithToken(identifier, new ListenerAdapterA(registry, callbackWrapper, 4));
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 112: {
                Request112 request112 = ParcelHelper.readTypedObject(data, Request112.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest112(request112, callbacks);
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 111: {
                Request111 request111 = ParcelHelper.readTypedObject(data, Request111.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest111(request111, callbacks);
                break;
            }
            // Looks up a credential by identifier and optional secret.
            case 109: {
                Request109 request109 = ParcelHelper.readTypedObject(data, Request109.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request109, "null reference");
                Preconditions.checkNotEmpty(request109.identifier);
                // Callbacks are not null-checked in this case, so a null binder becomes a wrapper
                // around null.
                AuthRegistry registry = service.registry;
                String identifier = request109.identifier;
                String secret = request109.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                // The two-argument constructor is used only here; secret is passed unchecked and
                // may be null.
                CredentialRequest credentialRequest = new CredentialRequest(identifier, secret);
                registry.remote.sendCredentialLookup(credentialRequest, new ListenerAdapterB(callbackWrapper, 0));
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 108: {
                Request108 request108 = ParcelHelper.readTypedObject(data, Request108.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest108(request108, callbacks);
                break;
            }
            // Sends a credential request through sendCredentialRequest, not sendCredentialUpdate,
            // with a registry-aware ListenerAdapterA.
            case 107: {
                Request107 request107 = ParcelHelper.readTypedObject(data, Request107.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request107, "null reference");
                Preconditions.checkNotEmpty(request107.identifier);
                Preconditions.checkNotEmpty(request107.secret);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request107.identifier;
                String secret = request107.secret;
                String extra = request107.extra;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                Preconditions.checkNotEmpty(secret);
                // Same argument layout as case 121 but with trailing integer 2, and the result
                // goes to ListenerAdapterA instead of ListenerAdapterB.
                CredentialRequest credentialRequest = new CredentialRequest(identifier, secret, extra, 2);
                registry.remote.sendCredentialRequest(credentialRequest, new ListenerAdapterA(registry, callbackWrapper, 0));
                break;
            }
            // Token action with the identifier as token and the secret in a ListenerAdapterC.
            case 106: {
                Request106 request106 = ParcelHelper.readTypedObject(data, Request106.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request106, "null reference");
                Preconditions.checkNotEmpty(request106.identifier);
                Preconditions.checkNotEmpty(request106.secret);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request106.identifier;
                String secret = request106.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                Preconditions.checkNotEmpty(secret);
                // Differs from cases 105 and 131 only in the trailing integer given to
                // ListenerAdapterC.
                registry.runWithToken(identifier, new ListenerAdapterC(registry, secret, callbackWrapper, 3));
                break;
            }
            // Token action with the identifier as token and the secret in a ListenerAdapterC.
            case 105: {
                Request105 request105 = ParcelHelper.readTypedObject(data, Request105.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request105, "null reference");
                Preconditions.checkNotEmpty(request105.identifier);
                Preconditions.checkNotEmpty(request105.secret);
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String identifier = request105.identifier;
                String secret = request105.secret;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(identifier);
                Preconditions.checkNotEmpty(secret);
                // The trailing 2 distinguishes this adapter from the 3 used in case 106 and the 1
                // in case 131.
                registry.runWithToken(identifier, new ListenerAdapterC(registry, secret, callbackWrapper, 2));
                break;
            }
            // Runs a token action keyed by the secret, carrying provider info in the adapter.
            case 104: {
                Request104 request104 = ParcelHelper.readTypedObject(data, Request104.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request104, "null reference");
                Preconditions.checkNotEmpty(request104.secret);
                // The identifier field holds a ProviderInfo object, not a string, so it gets a
                // null check rather than an emptiness check.
                Objects.requireNonNull(request104.identifier, "null reference");
                Objects.requireNonNull(callbacks, "null reference");
                AuthRegistry registry = service.registry;
                String secret = request104.secret;
                ProviderInfo providerInfo = request104.identifier;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                Preconditions.checkNotEmpty(secret);
                Objects.requireNonNull(providerInfo, "null reference");
                // ListenerAdapterC is built here with the ProviderInfo and no trailing integer, a
                // different constructor from the string forms.
                registry.runWithToken(secret, new ListenerAdapterC(registry, providerInfo, callbackWrapper));
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 103: {
                Request103 request103 = ParcelHelper.readTypedObject(data, Request103.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest103(request103, callbacks);
                break;
            }
            // Sends a ProviderRequest built from the identifier and an optional secret.
            case 102: {
                Request102 request102 = ParcelHelper.readTypedObject(data, Request102.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                Objects.requireNonNull(request102, "null reference");
                Preconditions.checkNotEmpty(request102.identifier);
                Objects.requireNonNull(callbacks, "null reference");
                // Only the identifier is required; the secret goes in unchecked, and the request
                // is built before the registry and wrapper are fetched.
                ProviderRequest providerRequest = new ProviderRequest(request102.identifier, request102.secret, 1);
                AuthRegistry registry = service.registry;
                CallbackWrapper callbackWrapper = new CallbackWrapper(callbacks, FirebaseAuthServiceImpl.clientOrigin);
                registry.remote.sendProviderRequest(providerRequest, new ListenerAdapterA(registry, callbackWrapper, 5));
                break;
            }
            // Delegates the request and callbacks unchecked to the implementation's handler for
            // this code.
            case 101: {
                Request101 request101 = ParcelHelper.readTypedObject(data, Request101.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    callbacks = iInterface instanceof AuthCallbacks ? (AuthCallbacks) iInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).handleRequest101(request101, callbacks);
                break;
            }
        }
        // Reached only when the case finished without throwing; the reply gets only the success
        // header, and any result is delivered later through the callbacks.
        reply.writeNoException();
        // True marks the code as handled, including the join-only session paths that sent nothing
        // new.
        return true;
    }
}
