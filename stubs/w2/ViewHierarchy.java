package w2;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook's view-hierarchy helper (ViewHierarchy); Facebook's SDK is not used here.
 * getChildrenOfView: the direct children of a ViewGroup, none for any other view.
 */
public final class ViewHierarchy {
    private ViewHierarchy() {
    }

    public static List<View> getChildrenOfView(View view) {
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
