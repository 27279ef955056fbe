/*
 * Two shared instances log how a topic subscription task finished, and the private constructor
 * leaves INSIDE and OUTSIDE as the only instances. onComplete logs at debug level on success, and
 * on failure logs at error level with the task's exception.
 */
package callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the subscription to the park's "inside" / "outside" topic: logs its outcome.
 */
public final class TopicCallbacks implements OnCompleteListener<Void> {
    public static final TopicCallbacks INSIDE = new TopicCallbacks("inside");
    public static final TopicCallbacks OUTSIDE = new TopicCallbacks("outside");

    private final String topic;

    private TopicCallbacks(String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("TopicCallbacks", "subscribed to " + topic);
        } else {
            Log.e("TopicCallbacks", "subscription to " + topic + " failed: " + task.getException());
        }
    }
}
