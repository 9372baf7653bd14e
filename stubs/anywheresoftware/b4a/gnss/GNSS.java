// Stand-in for the GNSS library, written for this project.
package anywheresoftware.b4a.gnss;

import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;

public class GNSS {
    private String ev;
    private LocationManager lm;
    private LocationListener listener;
    private GnssStatus.Callback callback;

    public void Initialize(String eventName) { ev = eventName.toLowerCase(BA.cul); }

    public void Start(final BA ba, long minimumTime, float minimumDistance) {
        lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
        listener = loc -> ba.raiseEvent(null, ev + "_locationchanged", new LocationWrapper(loc));
        callback = new GnssStatus.Callback() {
            @Override public void onSatelliteStatusChanged(GnssStatus status) {
                ba.raiseEvent(null, ev + "_gnssstatus", new GnssStatusWrapper(status));
            }
        };
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
        lm.registerGnssStatusCallback(callback, new Handler(Looper.getMainLooper()));
    }

    public void Stop() {
        if (lm == null) return;
        lm.removeUpdates(listener);
        lm.unregisterGnssStatusCallback(callback);
    }
}
