package state;

/**
 * Stand-in for Facebook SDK's codeless session state (the SDK is not used here; the code names it
 * Session): refresh() notes when it was last refreshed; features says whether codeless setup is on
 * (off until set).
 */
public final class Session {
    public static final Session instance = new Session();
    public static final Features features = new Features();

    private long refreshedAt;

    private Session() {
    }

    public synchronized void refresh() {
        refreshedAt = System.currentTimeMillis();
    }

    public static final class Features {
        private volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        /** Turns codeless setup on or off (test hook; the SDK sets it from the fetched app settings). */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
