package n4;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for a continuation of FirebaseMessaging's broadcast processing (library internal, known to
 * the code only by this minified name): t hands the result of the task it follows on unchanged.
 */
public final class m_2 {
    private m_2() {
    }

    public static final Continuation<Object, Object> t = new Continuation<Object, Object>() {
        @Override
        public Object then(Task<Object> task) {
            return task.getResult();
        }
    };
}
