/*
 * Runs a foreground Android service that receives fused location updates, stores each location in
 * LocationCache and schedules a WorkManager job to upload them. Callers use startTracking and
 * stopTracking, which send ACTION_START or ACTION_STOP intents that onStartCommand dispatches.
 * Every location batch goes through handleLocationResult, which stores the locations and then
 * enqueues SendLocationsWorker under one unique work name. The worker sends everything cached and
 * removes only what was sent on success. The FusedLocationProviderClient is created in onCreate,
 * and one lazily created LocationCallback is shared by the request and removal of updates.
 */
package com.jalvavio.service;

import app.helpers.CommunicationResult;
import androidx.core.content.ContextCompat;
import app.ui.LocationNotifications;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.jalvavio.BL.LocationCache;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ASKIApp;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import org.json.JSONArray;

public class ForegroundService extends Service {

    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    /**
     * Static and random, so it is generated once per class load. Deduplication by this name
     * therefore works only within a single process lifetime.
     */
    private static String uniqueWorkName = UUID.randomUUID().toString();

    // Workers

    public static class SendLocationsWorker extends ListenableWorker {

        public SendLocationsWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        /**
         * Takes the cached locations as a list, sends them as JSON, and finishes the future from
         * the network callback. With nothing cached it succeeds at once without a network call.
         */
        @Override
        public ListenableFuture<Result> startWork() {
            return CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<Result>() {
                @Override
                public Object attachCompleter(CallbackToFutureAdapter.Completer<Result> completer) {
                    // do sending
                    ArrayList unsentLocations = LocationCache.getLocations();
                    if (unsentLocations.size() > 0) {
                        JSONArray locationsJson = LocationCache.toJsonArray(unsentLocations);

                        SyncRunner.sendLocations(getApplicationContext(), locationsJson, new ServerDownloadTask.ResultListener() {
                            @Override
                            public void onSuccess(CommunicationResult result) {
                                // Removes exactly the list that was sent rather than clearing the
                                // cache, so locations added during the upload stay queued for a
                                // later run.
                                LocationCache.removeLocations(unsentLocations);
                                completer.set(Result.success());
                            }

                            @Override
                            public void onFailure(CommunicationResult result) {
                                Objects.toString(result);
                                FileLogger.getInstance().logMessage("SendLocationsWorker fail: " + result, null);
                                // Result.retry makes WorkManager run the worker again under the
                                // backoff criteria set in enqueueSendWorker.
                                completer.set(Result.retry());
                            }
                        });
                    } else {
                        completer.set(Result.success());
                    }
                    return null;
                }
            });
        }
    }

    // End Workers

    private LocationCallback getLocationCallback() {
        // The same callback instance must reach both requestLocationUpdates and
        // removeLocationUpdates, or removal would not match the registered listener. Caching it in
        // this field ensures they match.
        if (this.locationCallback == null) {
            this.locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    ForegroundService.this.handleLocationResult(locationResult);
                }
            };
        }
        return this.locationCallback;
    }

    /**
     * Asks for a location every 20 s with high accuracy and ignores moves under 10 m. The 60 s max
     * wait allows delivery to be batched, about three 20 s fixes per LocationResult.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(20000L);
        locationRequest.setFastestInterval(20000L);
        locationRequest.setMaxWaitTime(60000L);
        locationRequest.setSmallestDisplacement(10);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Storing before enqueueing means the worker, when it runs, finds these locations in the
     * cache.
     */
    private void handleLocationResult(LocationResult result) {
        storeLocations(result);
        enqueueSendWorker();
    }

    private void storeLocations(LocationResult locationResult) {
        for (Location location : locationResult.getLocations()) {
            location.getTime();
            LocationCache.addLocation(location);
        }
    }

    /**
     * With ExistingWorkPolicy.KEEP, a new request is dropped while work under the same name is
     * still enqueued or running. Many location batches during the two-minute initial delay
     * therefore collapse into one upload. LINEAR backoff with a 10 s base lengthens each retry's
     * delay by 10 s.
     */
    private void enqueueSendWorker() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendLocationsWorker.class)
                .setBackoffCriteria(androidx.work.BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
                .setInitialDelay(2, TimeUnit.MINUTES)
                .build();
        WorkManager workManager = WorkManager.getInstance(ASKIApp.getAppContext());
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, request);
        Objects.toString(request.getId());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void onDestroy() {
        removeLocationUpdates();
        super.onDestroy();
    }

    /**
     * startForeground is skipped if no notification is built, but location updates are still
     * requested either way.
     */
    private void showForegroundNotification() {
        Notification notification = LocationNotifications.prepareNotification(this);
        if (notification != null) {
            startForeground(1, notification);
        }

        requestLocationUpdates();
    }

    /**
     * Order matters: leave the foreground state and drop the notification, stop location delivery,
     * then stop the service. After this, onDestroy removes updates once more through the same
     * cached callback.
     */
    private void shutdownTracking() {
        stopForeground(true);
        LocationNotifications.cancelNotification(this, 101);
        removeLocationUpdates();
        stopSelf();
    }

    private static final String ACTION_START = "com.pocketlink.service.action.start";
    private static final String ACTION_STOP = "com.pocketlink.service.action.stop";

    /**
     * ContextCompat.startForegroundService requires the service to call startForeground soon after
     * starting. ACTION_START handling does this through showForegroundNotification.
     */
    public static void startTracking(Context context) {
        Intent intent = new Intent(context, ForegroundService.class);

        intent.setAction(ACTION_START);
        ContextCompat.startForegroundService(context, intent);

    }

    /**
     * Without fine location permission this returns silently, and no updates arrive. Passing a
     * null Looper makes callbacks run on the calling thread's looper.
     */
    private void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.locationClient.requestLocationUpdates(createLocationRequest(), getLocationCallback(), null);
    }

    public static void stopTracking(Context context) {
        Intent intent = new Intent(context, ForegroundService.class);

        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    private void removeLocationUpdates() {
        this.locationClient.removeLocationUpdates(getLocationCallback());
    }

    /**
     * A null intent or an unknown or missing action is ignored. START_REDELIVER_INTENT asks the
     * system to restart the service after it is killed and deliver the last intent again, so
     * tracking resumes.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_START:
                        showForegroundNotification();
                        break;
                    case ACTION_STOP: {
                        shutdownTracking();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return START_REDELIVER_INTENT;
    }
}
