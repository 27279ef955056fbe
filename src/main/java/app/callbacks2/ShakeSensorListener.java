package app.callbacks2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import data.DatabaseHelper;
import state.Session;

/**
 * The callback must be a CallbackDispatcher even though the field is typed ShakeCallback, or the
 * first shake throws ClassCastException.
 */
public final class ShakeSensorListener implements SensorEventListener {
    public interface ShakeCallback {
    }
    public ShakeCallback callback;

    // Sensor listener
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (this.callback == null) {
            return;
        }

        // Calculate the acceleration and compare it with a certain threshold to determine if a shake event has occurred
        double x = sensorEvent.values[0] / SensorManager.GRAVITY_EARTH;
        double y = sensorEvent.values[1] / SensorManager.GRAVITY_EARTH;
        double z = sensorEvent.values[2] / SensorManager.GRAVITY_EARTH;
        double acceleration = Math.sqrt((x * x) + (y * y) + (z * z));
        // Strictly greater, so a reading of exactly 2.3 g is not a shake.
        if (acceleration > 2.3d) {
            // Shake detected: track it when the app's settings are open and the feature is enabled
            CallbackDispatcher dispatcher = (CallbackDispatcher) this.callback;
            DatabaseHelper settings = (DatabaseHelper) dispatcher.holder;
            String appId = (String) dispatcher.captured;
            // Null settings count as closed rather than failing.
            boolean settingsOpen = settings != null && settings.open;
            Session.instance.refresh();
            // Non-short-circuit: the feature flag is always queried
            boolean sendAnalytics = settingsOpen & Session.features.isEnabled();
            if (sendAnalytics) {
                Tracker.track(appId);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes are ignored
    }
}
