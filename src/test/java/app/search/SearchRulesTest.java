/*
 * Tests two search helpers. KeywordRule.parseRules turns a JSON object of entries into the shared
 * static rules set. TextCollector gathers lowercased TextView texts from a view tree, skipping
 * input fields and long texts, and matches them against keywords.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
    @Test
    public void parseRulesSplitsKeywordsAndDropsEntriesWithoutK() throws Exception {
        // rules is static and shared between tests, so it is cleared first; otherwise the size
        // check would also count rules from earlier runs.
        KeywordRule.rules.clear();
        // Of the three entries only email has a k field; phone lacks it and odd is a plain string,
        // so both are expected to be dropped.
        KeywordRule.parseRules(new JSONObject("{\"email\":{\"k\":\"mail,e-mail\",\"v\":\"em\"},\"phone\":{\"v\":\"ph\"},\"odd\":\"x\"}"));
        assertEquals(1, KeywordRule.rules.size());
        KeywordRule rule = KeywordRule.rules.iterator().next();
        assertEquals("email", rule.keyword);
        // k is split on commas into the keyword list, keeping its order.
        assertEquals(Arrays.asList("mail", "e-mail"), rule.keywords);
        assertEquals("em", rule.target);
    }

    @Test
    public void collectTextSkipsEditTextsAndLongTexts() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        LinearLayout inner = new LinearLayout(context);
        root.addView(text(new TextView(context), "Your Email"));
        root.addView(text(new EditText(context), "typed@example.com"));
        // A 120-character text, which is expected to be skipped as too long.
        root.addView(text(new TextView(context), new String(new char[120]).replace('\0', 'a')));
        inner.addView(text(new TextView(context), "Phone"));
        root.addView(inner);

        // The text inside the nested layout is included, so collection recurses into child groups;
        // the typed value of the EditText is left out.
        assertEquals(Arrays.asList("your email", "phone"), TextCollector.collectText(root));
        // containsAny matches by substring: "mail" is found inside "your email", although no entry
        // equals it.
        assertTrue(TextCollector.containsAny(Arrays.asList("your email", "phone"), Arrays.asList("fax", "mail")));
        assertFalse(TextCollector.containsAny(Arrays.asList("phone"), Collections.singletonList("mail")));
    }

    private static TextView text(TextView view, String text) {
        view.setText(text);
        return view;
    }
}
