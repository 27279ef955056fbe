/*
 * Replaces a button's touch listener with a WeakTouchListener built from a TouchHandler, an anchor
 * view and the button. It then dispatches a press and a release. Both events must reach the
 * earlier lambda listener, and a report naming the button's id and the anchor's id is logged only
 * after release.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import viewevents.TouchHandler;

@RunWith(RobolectricTestRunner.class)
public class WeakTouchListenerTest {
    @Test
    public void touchOnWrappedViewReachesTheOriginalAndIsReportedOnRelease() {
        View anchor = new View(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());
        anchor.setId(1);
        button.setId(2);
        List<Integer> original = new ArrayList<>();
        // List.add returns true, so this listener reports every event as consumed.
        button.setOnTouchListener((view, event) -> original.add(event.getAction()));
        // This call replaces the lambda on the view. The test relies on the wrapper still handing
        // events to the lambda it replaced.
        button.setOnTouchListener(new WeakTouchListener(new TouchHandler(), anchor, button));

        assertTrue(button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        // Nothing may be logged after the press alone.
        assertTrue(ShadowLog.getLogsForTag("TouchEventReporter").isEmpty());
        assertTrue(button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), original);
        assertTrue(ShadowLog.getLogsForTag("TouchEventReporter").get(0).msg.startsWith("Touch on view 2 in view 1"));
    }
}
