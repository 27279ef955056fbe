package f4;

/**
 * Stand-in for datatransport's parsed upload response (not served here), known to the code only by
 * this minified name; a is the delay the backend asks for before the next request.
 */
public final class m_2 extends s_2 {
    public final long a;

    public m_2(long nextRequestMillis) {
        this.a = nextRequestMillis;
    }
}
