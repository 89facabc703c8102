package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider (Android-ReactiveLocation,
 * an RxJava 1 wrapper of the Play Services fused location API), which is not served here.
 * Only what EstanteriaFragment calls. The work is handed to android.location.LocationManager:
 * updates of the enabled providers at the request's interval, and first the newest last known
 * fix of those providers if there is one. Unsubscribing removes the listener.
 * The caller must hold the location permission.
 */
public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Observable<Location> getUpdatedLocation(final LocationRequest locationRequest) {
        return Observable.create(new Action1<Emitter<Location>>() {
            @Override
            public void call(final Emitter<Location> emitter) {
                final LocationManager locationManager =
                        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        emitter.onNext(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        locationManager.removeUpdates(listener);
                    }
                });
                try {
                    Location lastKnown = null;
                    for (String provider : locationManager.getProviders(true)) {
                        locationManager.requestLocationUpdates(provider, locationRequest.getInterval(), 0,
                                listener, Looper.getMainLooper());
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                            lastKnown = location;
                        }
                    }
                    // Emitted after the listener is registered, so an unsubscribe on this first
                    // fix removes it again.
                    if (lastKnown != null) {
                        emitter.onNext(lastKnown);
                    }
                } catch (SecurityException e) {
                    emitter.onError(e);
                }
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
