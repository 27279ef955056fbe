package ia;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for FirebaseMessaging's service starter (library internal, known to the code only by this
 * minified name): a(context, intent) hands the intent to the app's own messaging service; the task holds the
 * started service's component (null when none answers).
 */
public final class j_2 {
    private j_2() {
    }

    public static Task<Object> a(Context context, Intent intent) {
        return Tasks.forResult((Object) context.startService(new Intent(intent).setPackage(context.getPackageName())));
    }
}
