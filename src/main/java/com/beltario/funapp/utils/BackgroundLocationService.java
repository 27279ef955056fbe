/*
 * Runs as a bound and started service that receives fused location updates, publishes each result
 * through the event dispatcher, and moves the device between the "inside" and "outside" messaging
 * topics by its distance to three fixed zones. onCreate builds the location client, callback,
 * request, handler thread and notification channel, and a client in the same process then calls
 * requestLocationUpdates through the binder. While a client is bound the service stays in the
 * background. When the last client unbinds outside a configuration change while updates are on,
 * onUnbind promotes it to the foreground with a notification. Tapping that notification sends the
 * service an intent with the extra flag, and onStartCommand then stops the updates and the
 * service.
 */
package com.beltario.funapp.utils;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import callbacks.TopicCallbacks;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.R;
import com.beltario.funapp.models.SendLocationToActivityModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import events.EventDispatcher;

import helpers.LastLocationListener;
import helpers.LocationUpdatesPrefs;

import kotlin.jvm.internal.Intrinsics;

public class BackgroundLocationService extends Service {
    public Handler handler;
    public NotificationManager notificationManager;

    /**
     * Set in onConfigurationChanged and cleared on bind and rebind, so an unbind that comes from a
     * configuration change does not bring up the foreground notification.
     */
    public boolean changingConfiguration = false;

    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    /**
     * Latest location written by the callback; it is null when the last result held no locations.
     */
    public Location location;

    public BackgroundLocationService() {
    }


    /**
     * Lets a client in the same process reach this service instance directly through the IBinder
     * that onBind returns.
     */
    public class LocalBinder extends Binder {
        public BackgroundLocationService getService() {
            return BackgroundLocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A client is bound again, so the foreground notification is removed and the configuration
        // flag is reset; onRebind does the same.
        stopForeground(true);
        changingConfiguration = false;
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the stop intent built in onUnbind carries this extra as true, and a plain start
        // from requestLocationUpdates falls through with nothing stopped.
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
        if (startedFromNotification){
            stopLocationUpdates();
            stopSelf();
        }

        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(null);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // The service goes foreground only when the unbind is not part of a configuration change,
        // the saved flag says updates are on, and both location permissions are granted; otherwise
        // it just returns.
        if (!changingConfiguration && LocationUpdatesPrefs.isRequestingUpdates(this)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The stop intent targets this same service with the extra set, so delivering it
                // reaches onStartCommand, which stops the updates and the service.
                Intent stopIntent = new Intent(this, BackgroundLocationService.class );

                stopIntent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

                PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_MUTABLE);
                PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, MainActivity.class), PendingIntent.FLAG_MUTABLE);
                // The channel id must match the one created in onCreate, or the notification has
                // no channel on API 26 and above.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel");
                builder.setColor(Color.RED);
                builder.setContentText(getString(R.string.location_notification_background));
                builder.setOngoing(true);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setSmallIcon(R.drawable.ic_attractions_white);
                builder.setWhen(System.currentTimeMillis());
                // Tapping the notification stops the updates; its action opens the main screen.
                builder.setContentIntent(stopPendingIntent);
                builder.addAction(R.drawable.ic_attractions_white, getString(R.string.app_name), mainPendingIntent);


               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                   builder.setChannelId("my_channel");
               }

                // Id 1234 names this notification, and stopForeground(true) in onBind and onRebind
                // removes it when a client comes back.
                startForeground(1234,builder.build());
            }
        }

        // Returning true makes the system call onRebind instead of onBind when a client binds
        // again.
        return true;
    }

    /**
     * The flag is saved before the request so that a later onUnbind sees updates as on.
     * startService keeps the service alive after clients unbind, and the results arrive on the
     * calling thread's looper. When permission is missing, the SecurityException is only logged
     * and the flag stays true.
     */
    public void requestLocationUpdates() {
        Log.d("EMDTDev","requesting Location Updates");

        LocationUpdatesPrefs.setRequestingUpdates(this, true);
        startService(new Intent(getApplicationContext(), BackgroundLocationService.class));
        try {
               fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException e) {
            Log.e("EMDTDev", "Lost location permission. Could not request it: " + e);

        }
    }

    /**
     * Removes the callback, clears the flag and stops the service. If removal throws a
     * SecurityException, the flag is set back to true so the saved state still reads as
     * requesting.
     */
    public void stopLocationUpdates() {
        try {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            LocationUpdatesPrefs.setRequestingUpdates(this, false);
            stopSelf();
        } catch (SecurityException e) {
            LocationUpdatesPrefs.setRequestingUpdates(this, true);
            Log.e("EDMT_DEV", "Lost location permission. Could not remove updates: " +e);
        }
    }

    @Override
    public void onCreate() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // location is null when the result holds no locations; otherwise it is the last one.
                location = (locationResult.getLocations().size() == 0) ? null : locationResult.getLocations().get(locationResult.getLocations().size() - 1);

                SendLocationToActivityModel sendLocationToActivityModel = new SendLocationToActivityModel(location);

                // Keep the latest location as a sticky event and deliver it to subscribers
                EventDispatcher eventDispatcher = EventDispatcher.getDefault();
                // The sticky map is locked while the entry keyed by the model class is replaced,
                // so only the newest model is kept. A model holding a null location is stored and
                // posted as well.
                synchronized (eventDispatcher.stickyEvents) {
                    eventDispatcher.stickyEvents.put(SendLocationToActivityModel.class, sendLocationToActivityModel);
                }
                eventDispatcher.post(sendLocationToActivityModel);
                // A result with no location leaves the park topics as they are.
                if (location == null) {
                    return;
                }

                Location currentLocation = location;
                // Throws if the location is null, which the early return above prevents.
                Intrinsics.checkNotNullParameter(currentLocation, "mLocation");
                double latitude = currentLocation.getLatitude();
                double longitude = currentLocation.getLongitude();
                float[] firstDistance = new float[1];
                // Each distanceBetween call writes the distance in metres from a fixed zone centre
                // to the device into element 0 of its array.
                Location.distanceBetween(-33.459658, -70.662452, latitude, longitude, firstDistance);
                float[] secondDistance = new float[1];
                Location.distanceBetween(-33.460907, -70.662845, latitude, longitude, secondDistance);
                float[] thirdDistance = new float[1];
                Location.distanceBetween(-33.461916, -70.662972, latitude, longitude, thirdDistance);
                // Inside the park when within the radius of any of the three zones
                boolean inside = !(firstDistance[0] > 192.12) || !(secondDistance[0] > 133.13) || !(thirdDistance[0] > 92.71);

                // A distance exactly equal to a radius counts as inside because each test is a
                // negated >. Example: distances of 200, 120 and 300 m fail the first test (200 >
                // 192.12) but pass the second (120 ≤ 133.13), so inside is true.
                if (inside) {
                    // Firebase is initialised on each result before use. The device then leaves
                    // one topic and joins the other, and a completion listener is attached only to
                    // the subscribe call.
                    FirebaseApp.initializeApp(BackgroundLocationService.this);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("outside");
                    FirebaseMessaging.getInstance().subscribeToTopic("inside").addOnCompleteListener(TopicCallbacks.INSIDE);
                } else {
                    FirebaseApp.initializeApp(BackgroundLocationService.this);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("inside");
                    FirebaseMessaging.getInstance().subscribeToTopic("outside").addOnCompleteListener(TopicCallbacks.OUTSIDE);
                }
            }
        };

        locationRequest = new LocationRequest();
        // Interval 10 s, fastest interval 60 s, high accuracy.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(60000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            // Read the last known location
            // A SecurityException is only logged, and onCreate goes on to set up the handler and
            // the channel.
            fusedLocationClient.getLastLocation().addOnSuccessListener(new LastLocationListener(this));
        } catch (SecurityException e) {
            Log.e("EMDTDev", "Lost location permission: " + e);
        }

        // Gives the handler its own background thread; location results still arrive on the looper
        // passed in requestLocationUpdates.
        HandlerThread handlerThread = new HandlerThread("EMDTDev");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, and this id has to match the builder's
        // channel in onUnbind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel("my_channel", name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Every bind receives this same LocalBinder instance.
     */
    public final IBinder binder = new LocalBinder();

    /**
     * Extra key that onStartCommand reads and that the notification's stop intent sets.
     */
    public static final String EXTRA_STARTED_FROM_NOTIFICATION = "com.beltario.funapp.started_from_notification";
}
