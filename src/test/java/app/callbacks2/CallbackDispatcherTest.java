/*
 * Tests CallbackDispatcher built from pairs of objects. The pairs are a file-loader slave with a
 * source, an uploader with an event list or a drop map, and messaging objects with an intent, an
 * application or a token. Each test invokes the dispatcher's callback method and checks the side
 * effect on the first object.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.callbacks.FileLoader;
import app.callbacks.FileSource;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    @Test
    public void fetchedFileReachesTheWaitingSlave() {
        FileLoader.Slave slave = new FileLoader.Slave();
        List<File> ready = new ArrayList<>();
        // onReady records slave.file at the moment it fires. The list therefore proves the file
        // was set on the slave before the callback ran.
        slave.onReady = () -> ready.add(slave.file);
        FileSource source = new FileSource();
        new CallbackDispatcher(slave, source).onFileReady(new File("model_rules"));
        assertSame(source, slave.source);
        assertEquals(Collections.singletonList(new File("model_rules")), ready);
    }

    @Test
    public void uploaderCallbacksMarkEventsSentAndCountDrops() {
        n4.d_2 store = new n4.d_2();
        m4.g_2 uploader = new m4.g_2(store);
        g4.r_2 context = new g4.r_2();
        store.persist(context, "event 1");
        store.persist(context, "event 2");
        // Passing a list that holds only "event 1" must mark just that event as sent, leaving
        // "event 2" pending.
        new CallbackDispatcher(uploader, Arrays.asList("event 1")).f();
        assertEquals(Collections.singletonList("event 2"), store.pendingFor(context));
        // A map of FIREBASE_ML to 3 must become 3 drops recorded under the INVALID_PAYLOD reason.
        new CallbackDispatcher(uploader, Collections.singletonMap("FIREBASE_ML", 3)).f();
        assertEquals(Collections.singletonMap("FIREBASE_ML/INVALID_PAYLOD", 3), store.droppedCounts());
    }

    @Test
    public void messagingCallbacksFinishStartOrForgetTheIntent() throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        List<Intent> finished = new ArrayList<>();
        // The anonymous subclass records the intent passed to a, so the test can check that
        // completion hands over the same intent.
        new CallbackDispatcher(new ia.i_2() {
            @Override
            public void a(Intent handled) {
                finished.add(handled);
            }
        }, intent).onComplete(Tasks.forResult(null));
        assertEquals(Collections.singletonList(intent), finished);

        Application app = RuntimeEnvironment.getApplication();
        Task<Object> ok = Tasks.forResult(200);
        // A 200 result must come back as the very same task. A 402 result must restart the
        // intent's service and yield a task whose result is the started ComponentName.
        assertSame(ok, new CallbackDispatcher(app, intent).then(ok));
        Task<?> restarted = (Task<?>) new CallbackDispatcher(app, intent).then(Tasks.forResult(402));
        assertEquals(intent.getAction(), shadowOf(app).getNextStartedService().getAction());
        assertTrue(restarted.getResult() instanceof ComponentName);

        ia.x_2 inFlight = new ia.x_2();
        inFlight.b.put("token", ok);
        // After then, the entry put under "token" must be gone from b and the same task returned.
        assertSame(ok, new CallbackDispatcher(inFlight, "token").then(ok));
        assertTrue(inFlight.b.isEmpty());
    }
}
