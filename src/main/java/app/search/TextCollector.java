/*
 * Gathers short lower-cased texts from a view tree and tests whether any of them contains a filter
 * string.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import w2.ViewHierarchy;

import kotlin.text.StringsKt;

public final class TextCollector {
  // True when any of the inspected texts contains any of the filter strings.
  public static final boolean containsAny(List<String> inspect, List<String> filters) {
    for (String text : inspect) {
      for (String filter : filters) {
        // ignoreCase is false, so an upper-case filter never matches the lower-cased texts from
        // collectText.
        if (StringsKt.contains(text, filter, false)) {
          return true;
        }
      }
    }

    return false;
  }

  // Recursively collects the lower-cased, short texts of non-editable text views.
  public static final List<String> collectText(View base) {
    List<String> texts = new ArrayList<>();

    // EditText extends TextView, so it must be tested first to keep typed input out of the result.
    if (base instanceof EditText) {
      return texts;
    }

    if (base instanceof TextView) {
      String text = ((TextView) base).getText().toString();
      // Keeps lengths 1 to 99, so a 100-character label is dropped; lower-casing uses the default
      // locale.
      if (text.length() > 0 && text.length() < 100) {
        String lower = text.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lower, "(this as java.lang.String).toLowerCase()");
        texts.add(lower);
      }
      return texts;
    }

    List<View> children = ViewHierarchy.getChildrenOfView(base);
    for (View child : children) {
      texts.addAll(collectText(child));
    }

    return texts;
  }
}
