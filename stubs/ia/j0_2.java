package ia;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for FirebaseMessaging's service connection (library internal, known to the code only by
 * this minified name); a_2 is one request sent to the bound service, and b() finishes it.
 */
public final class j0_2 {
    private j0_2() {
    }

    public static final class a_2 {
        private final TaskCompletionSource<Void> done = new TaskCompletionSource<>();

        /** Completes once the request is finished (test hook). */
        public com.google.android.gms.tasks.Task<Void> task() {
            return done.getTask();
        }

        public void b() {
            done.trySetResult(null);
        }
    }
}
