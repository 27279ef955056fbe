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
        this.delegate = ViewWrapper.findTouchListener(target);
        this.enabled = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Report the touch on ACTION_UP while anchorView and targetView are still available
        View anchor = this.anchorView.get();
        View target = this.targetView.get();
        // Any action other than ACTION_UP, or a cleared view, skips reporting only.
        boolean result = anchor != null && target != null && motionEvent.getAction() == MotionEvent.ACTION_UP;
        if (result) {
            TouchEventReporter.report(this.callback, anchor, target);
        }

        // Let the listener the target view already had handle the event as well
        // With no earlier listener the event is reported as unhandled.
        return (this.delegate != null && this.delegate.onTouch(view, motionEvent));
    }
}
