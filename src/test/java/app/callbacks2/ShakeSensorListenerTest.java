/*
 * Feeds accelerometer events to ShakeSensorListener, whose callback is a CallbackDispatcher around
 * the settings helper and the id app-1. The test expects exactly one new entry, app-1, in the
 * shared Tracker, and none while settings.open is false.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import data.DatabaseHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import state.Session;

@RunWith(RobolectricTestRunner.class)
public class ShakeSensorListenerTest {
    @Test
    public void shakeOverThresholdStartsTrackingWhenCodelessIsOn() {
        DatabaseHelper settings = new DatabaseHelper();
        settings.open = true;
        Session.features.setEnabled(true);
        ShakeSensorListener listener = new ShakeSensorListener();
        listener.callback = new CallbackDispatcher(settings, "app-1");
        // Tracker.instance is shared across tests, so only entries added after this size are
        // compared.
        int before = Tracker.instance.tracked().size();
        // The first reading is near 1 g. The second is 2.3 g on z, about 22.56 m/s². The third has
        // a magnitude of sqrt(400 + 100 + 96.2), about 24.4 m/s². Together these three readings
        // must add a single entry.
        listener.onSensorChanged(event(0f, 0f, 9.81f));
        listener.onSensorChanged(event(0f, 0f, 2.3f * 9.80665f));
        listener.onSensorChanged(event(20f, 10f, 9.81f));
        settings.open = false;
        // The same strong reading with settings.open false must add nothing.
        listener.onSensorChanged(event(20f, 10f, 9.81f));
        assertEquals(Arrays.asList("app-1"), Tracker.instance.tracked().subList(before, Tracker.instance.tracked().size()));
    }

    private static SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {x, y, z}).build();
    }
}
