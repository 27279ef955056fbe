/*
 * Copies the position from a successful last-location task into the service's location field,
 * keeping the earlier value when the task yields none.
 */
package helpers;

import android.location.Location;

import com.beltario.funapp.utils.BackgroundLocationService;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The fused client's last known position becomes the service's current one.
 */
public final class LastLocationListener implements OnSuccessListener<Location> {
    public final BackgroundLocationService service;

    public LastLocationListener(BackgroundLocationService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Location location) {
        // A device with no known position succeeds with null.
        if (location != null) {
            service.location = location;
        }
    }
}
