package viewevents;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in for Facebook SDK's view helper (the SDK is not used here; the code names it ViewWrapper):
 * findTouchListener(view) reads the OnTouchListener already set on a view (null when none), from the
 * view's listener info.
 */
public final class ViewWrapper {
    private ViewWrapper() {
    }

    public static View.OnTouchListener findTouchListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnTouchListener");
            listenerField.setAccessible(true);
            return (View.OnTouchListener) listenerField.get(info);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
