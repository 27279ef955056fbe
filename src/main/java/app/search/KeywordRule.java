/*
 * Parses keyword rules from a JSON object into a static set shared by all callers. Each rule keeps
 * the entry's key, its comma-split keyword list and its target string, and parseRules only adds,
 * so calling it again keeps earlier rules.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class KeywordRule {
	public final String keyword;
	public final List<String> keywords;
	public final String target;

	/**
	 * CopyOnWriteArraySet lets readers iterate a snapshot while parseRules adds, at the cost of
	 * copying the backing array on each add.
	 */
	public static final Set<KeywordRule> rules = new CopyOnWriteArraySet<>();

	public KeywordRule(String keyword, List<String> keywords, String target) {
		this.keyword = keyword;
		this.target = target;
		this.keywords = keywords;
	}

	public final static KeywordRule EMPTY = null;

	// Each entry maps a rule key to an object holding comma-separated keywords ("k") and a value ("v").
	public static final void parseRules(JSONObject node) {
		Iterator<String> keys = node.keys();
		while (keys.hasNext()) {
			String key = keys.next();

			JSONObject object = node.optJSONObject(key);
			if (object == null) {
				continue;
			}

			String source = object.optString("k");
			String target = object.optString("v");

			Intrinsics.checkNotNullExpressionValue(source, "k");

			if (source.length() == 0) {
				continue;
			}

			Intrinsics.checkNotNullExpressionValue(key, "key");

			// Limit 0 splits at every comma without trimming, so "a, b" gives "a" and " b", and
			// "a,,b" keeps an empty middle entry.
			List<String> list = StringsKt.split(source, new String[]{","}, false, 0);

			Intrinsics.checkNotNullExpressionValue(target, "v");

			KeywordRule rule = new KeywordRule(key, list, target);

			rules.add(rule);
		}
	}
}
