package app.callbacks2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import data.DatabaseHelper;
import state.AppState;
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
        SensorEvent oSensorEvent = sensorEvent;

        // Calculate the acceleration and compare it with a certain threshold to determine if a shake event has occurred
        double x = oSensorEvent.values[0] / 9.80665f;
        double y = oSensorEvent.values[1] / 9.80665f;
        double z = oSensorEvent.values[2] / 9.80665f;
        double acceleration = Math.sqrt((x * x) + (y * y) + (z * z));
        // Strictly greater, so a reading of exactly 2.3 g is not a shake.
        if (acceleration > 2.3d) {
            // Shake detected: track it when the target is open and the feature is enabled
            CallbackDispatcher dispatcher = (CallbackDispatcher) this.callback;
            DatabaseHelper target = (DatabaseHelper) dispatcher.holder;
            String metadata = (String) dispatcher.captured;
            // A null target counts as closed rather than failing.
            boolean dbOpen = target != null && target.open;
            AppState appState = AppState.instance;
            Session.instance.refresh();
            // Non-short-circuit: the feature flag is always queried
            boolean sendAnalytics = dbOpen & Session.features.isEnabled();
            if (sendAnalytics) {
                Tracker tracker = Tracker.instance;
                Tracker.track(metadata);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes are ignored
    }
}
