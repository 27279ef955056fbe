package l9;

/**
 * Stand-in for the encoding failure of the JSON encoder that datatransport uses (not served here),
 * known to the code only by this minified name.
 */
public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
