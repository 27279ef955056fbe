package g4;

/**
 * Stand-in for datatransport's transport context (not served here), known to the code only by this
 * minified name: the key under which events wait for upload. The code only passes it around.
 */
public final class r_2 {
}
