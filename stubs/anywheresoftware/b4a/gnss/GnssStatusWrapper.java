// Stand-in for the GNSS library, written for this project.
package anywheresoftware.b4a.gnss;

import android.location.GnssStatus;

public class GnssStatusWrapper {
    private GnssStatus status;
    public GnssStatusWrapper() { }
    public GnssStatusWrapper(GnssStatus s) { status = s; }
    public GnssStatus getObject() { return status; }
    public int getSatelliteCount() { return status == null ? 0 : status.getSatelliteCount(); }
    public boolean UsedInFix(int index) { return status.usedInFix(index); }
}
