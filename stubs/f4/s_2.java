package f4;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for datatransport's upload response (not served here), known to the code only by this
 * minified name: a(reader) parses the JSON body the backend answered with.
 */
public abstract class s_2 {
    /** Reads the whole body; "nextRequestWaitMillis" (absent: 0) becomes the result's delay. */
    public static s_2 a(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            text.append(buffer, 0, read);
        }
        try {
            return new m_2(new JSONObject(text.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException("Malformed response: " + e.getMessage(), e);
        }
    }
}
