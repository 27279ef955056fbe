package ia;

import java.util.concurrent.Executor;

/**
 * Stand-in for an executor of FirebaseMessaging's internals (library internal, known to the code only
 * by this minified name): i runs each task at once on the calling thread.
 */
public final class h_2 {
    private h_2() {
    }

    public static final Executor i = Runnable::run;
}
