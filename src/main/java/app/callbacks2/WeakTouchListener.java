package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import viewevents.TouchHandler;
import viewevents.ViewWrapper;

/**
 * Both views are held weakly so this listener never keeps them alive. Once either is collected,
 * reporting stops but forwarding continues.
 */
public final class WeakTouchListener implements View.OnTouchListener {
    public final TouchHandler callback;
    public final WeakReference<View> anchorView;
    public boolean enabled;
    public final WeakReference<View> targetView;
    public final View.OnTouchListener delegate;

    public WeakTouchListener(TouchHandler callback, View anchor, View target) {
        this.callback = callback;
        this.targetView = new WeakReference<View>(target);
        this.anchorView = new WeakReference<View>(anchor);
        // The target's listener is read once here, so one set on the target later is not
        // forwarded.
        View.OnTouchListener onTouchListener = ViewWrapper.findTouchListener(target);
        this.enabled = true;
        this.delegate = onTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Report the touch on ACTION_UP (1) while anchorView and targetView are still available
        View anchor = this.anchorView.get();
        View target = this.targetView.get();
        // Any action other than ACTION_UP, or a cleared view, skips reporting only.
        boolean result = anchor != null && target != null && motionEvent.getAction() == 1;
        if (result) {
            TouchEventReporter.report(this.callback, anchor, target);
        }

        // Let the listener the target view already had handle the event as well
        View.OnTouchListener delegate = this.delegate;
        // With no earlier listener the event is reported as unhandled.
        return (delegate != null && delegate.onTouch(view, motionEvent));
    }
}
