package auth.service;

import model.UserInfo;

/** Stand-in for a message Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class AuthMessage {
    public final int kind;
    public String token;
    public String target;
    public UserInfo payload;
    public String extra;

    public AuthMessage(int kind) {
        this.kind = kind;
    }

    public AuthMessage(UserInfo userInfo, String secret, String identifier) {
        this(userInfo.type);
        this.payload = userInfo;
        this.token = secret;
        this.target = identifier;
    }
}
