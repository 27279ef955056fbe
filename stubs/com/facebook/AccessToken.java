package com.facebook;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's AccessToken: a token the Facebook login stand-in issued for a
 * user and the permissions granted. The tokens issued are kept, so that Firebase Auth can verify a
 * token and read the e-mail it grants (with the "email" permission) as the Graph API would give it.
 */
public final class AccessToken {
    private static final Map<String, AccessToken> issued = new HashMap<>();

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final String email;

    public AccessToken(String token, String userId, Set<String> permissions, String email) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The account's e-mail when the "email" permission was granted, else null. */
    public String getEmail() {
        return permissions.contains("email") ? email : null;
    }

    public static synchronized void issue(AccessToken accessToken) {
        issued.put(accessToken.token, accessToken);
    }

    public static synchronized void revokeAll() {
        issued.clear();
    }

    /** The token this service issued under that string, or null. */
    public static synchronized AccessToken forToken(String token) {
        return issued.get(token);
    }
}
