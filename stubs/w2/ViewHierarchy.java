package w2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook's view-hierarchy helper (ViewHierarchy, under the minified name the code
 * calls); Facebook's SDK is not used here. a(view) = getChildrenOfView: the direct children of a
 * ViewGroup, none for any other view.
 */
public final class f_2 {
    private f_2() {
    }

    public static List<View> a(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
        }
        return children;
    }
}
