/*
 * Provides two stream transformers for requests. compose moves subscription onto the io scheduler
 * and delivery onto the Android main thread. lifecycle cuts a stream off when a given activity is
 * destroyed, by turning that activity's onActivityDestroyed callback into a signal for takeUntil.
 * Applied together, a request runs off the main thread, reports on it, and stops reporting once
 * its activity is gone.
 */
package com.obmetia.iov.driver.retrofit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /** Request on io, results on the main thread. Raw: callers use it on both envelope types. */
    public static <T> ObservableTransformer compose() {
        ObservableTransformer<T, T> transformer = upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return transformer;
    }

    /** Ends the stream when the activity is destroyed. */
    public static <T> ObservableTransformer<T, T> lifecycle(Activity activity) {
        // On the first destroy signal, takeUntil disposes the upstream and completes downstream,
        // and disposing the signal runs its cancellable, which unregisters the callbacks.
        return upstream -> upstream.takeUntil(destroyed(activity));
    }

    private static Observable<Object> destroyed(Activity activity) {
        return Observable.create(emitter -> {
            Application application = activity.getApplication();
            Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // The callbacks fire for every activity in the application, so only the
                    // activity passed in counts.
                    if (a == activity) {
                        emitter.onNext(a);
                    }
                }
            };
            application.registerActivityLifecycleCallbacks(callbacks);
            // Unregistering on dispose stops the application from holding the callbacks, and
            // through them the activity, after the stream ends.
            emitter.setCancellable(() -> application.unregisterActivityLifecycleCallbacks(callbacks));
        });
    }
}
