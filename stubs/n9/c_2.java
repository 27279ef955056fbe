package n9;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONObject;

/**
 * Stand-in for the JSON encoder of datatransport's request bodies (not served here), known to the
 * code only by this minified name: a(value, writer) writes the value as JSON and flushes.
 */
public final class c_2 {
    public void a(Object value, Writer writer) throws IOException {
        Object json = JSONObject.wrap(value);
        if (json == null) {
            throw new l9.c_2("Can't encode " + (value == null ? "null" : value.getClass().getName()));
        }
        writer.write(json instanceof String ? JSONObject.quote((String) json) : json.toString());
        writer.flush();
    }
}
