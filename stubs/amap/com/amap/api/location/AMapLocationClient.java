// Stand-in for AMap's location client: reads the platform LocationManager's last known position
// and reports it on the main thread, once or every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AMapLocationClient {
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_FIX = 4;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
    }

    // Stops and lets go of the listener; the client is not used again.
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // AMap locates anew, while this only takes the newest cached fix among providers.
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(ERROR_NO_PERMISSION, 0, 0, null);
        }
        if (best == null) {
            return new AMapLocation(ERROR_NO_FIX, 0, 0, null);
        }
        // AMap reports an area name here; this stub puts the fix's coordinates in that text.
        String aoi = String.format(Locale.US, "纬度%.5f 经度%.5f", best.getLatitude(), best.getLongitude());
        return new AMapLocation(0, best.getLatitude(), best.getLongitude(), aoi);
    }
}
