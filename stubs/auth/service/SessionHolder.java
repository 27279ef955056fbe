package auth.service;

import java.util.Map;

/**
 * Stand-in for the holder Firebase Auth attaches to a session request (firebase-auth is not served here): the
 * persisted sessions, key to start time, as they were before the request.
 */
public final class SessionHolder {
    public final Map<String, Long> sessions;
    public final int kind;

    public SessionHolder(Map<String, Long> sessions, int kind) {
        this.sessions = sessions;
        this.kind = kind;
    }
}
