package ia;

/**
 * Stand-in for a FirebaseMessaging internal type (known to the code only by this minified name) that
 * the code only passes to MultiCallback's constructor of type 19, which has no handler.
 */
public final class p_2 {
}
