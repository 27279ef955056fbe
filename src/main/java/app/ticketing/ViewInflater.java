/*
 * Inflates a layout from the parent's context and fails at once if inflation returns null, using
 * the given expression text as the message.
 */
package app.ticketing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewInflater {
    public static View inflate(ViewGroup parent, int resource, ViewGroup root, boolean attachToRoot, String expression) {
        View rawView = LayoutInflater.from(parent.getContext()).inflate(resource, root, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(rawView, expression);
        return rawView;
    }
}
