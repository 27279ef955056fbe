/*
 * Checks that ProxyOptions equality depends on its extras Bundle. Two options are equal when both
 * extras are null or hold the same key and value. They are unequal when the key, the value or the
 * presence of extras differs.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyOptionsTest {
    @Test
    public void optionsAreEqualWhenTheirExtrasHoldTheSameEntries() {
        assertEquals(options(null), options(null));
        assertEquals(options(extras("mode", "web")), options(extras("mode", "web")));
        assertNotEquals(options(extras("mode", "web")), options(extras("mode", "app")));
        assertNotEquals(options(extras("mode", "web")), options(extras("kind", "web")));
        assertNotEquals(options(extras("mode", "web")), options(null));
    }

    /**
     * Only the extras field is set, and the rest is left as the constructor makes it, so extras is
     * the only thing that can differ between two options.
     */
    private static ProxyOptions options(Bundle extras) {
        ProxyOptions options = new ProxyOptions();
        options.extras = extras;
        return options;
    }

    private static Bundle extras(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
