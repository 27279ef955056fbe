/*
 * Checks both log helpers against Robolectric's captured log for the tag net, in call order.
 * LogHelper appends 0 to the builder after " - TIMEOUT" is given as suffix, giving "0 - TIMEOUT"
 * at warn level. ErrorLogHelper appends true to "Code 503 - ", giving "Code 503 - true" at error
 * level.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {
    @Test
    public void helpersLogTheBuiltMessage() {
        LogHelper.logWarn(new StringBuilder(), 0, " - TIMEOUT", "net");
        ErrorLogHelper.logError(new StringBuilder("Code 503 - "), true, "net");
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("net").get(0).type);
        assertEquals("0 - TIMEOUT", ShadowLog.getLogsForTag("net").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("net").get(1).type);
        assertEquals("Code 503 - true", ShadowLog.getLogsForTag("net").get(1).msg);
    }
}
