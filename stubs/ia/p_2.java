package ia;

/**
 * Stand-in for FirebaseMessaging's RPC client (library internal, known to the code only by this
 * minified name): MultiCallback of type 19 holds it and reads a registration answer in then(task).
 */
public final class p_2 {
}
