package auth.service;

import android.os.IInterface;

/** Stand-in for Firebase Auth's service interface (IFirebaseAuthService; firebase-auth is not served here). */
public interface FirebaseAuthService extends IInterface {
}
