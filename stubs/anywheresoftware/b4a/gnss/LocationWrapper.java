// Stand-in for the GNSS library, written for this project.
package anywheresoftware.b4a.gnss;

import android.location.Location;

public class LocationWrapper {
    private Location loc;
    public LocationWrapper() { }
    public LocationWrapper(Location l) { loc = l; }
    public void Initialize2(String lat, String lon) {
        loc = new Location("");
        loc.setLatitude(Double.parseDouble(lat));
        loc.setLongitude(Double.parseDouble(lon));
    }
    public Location getObject() { return loc; }
    public float DistanceTo(Location other) { return loc.distanceTo(other); }
    public double getLatitude() { return loc.getLatitude(); }
    public double getLongitude() { return loc.getLongitude(); }
    public float getSpeed() { return loc.getSpeed(); }
    public float getBearing() { return loc.getBearing(); }
    public double getAltitude() { return loc.getAltitude(); }
    public boolean getSpeedValid() { return loc.hasSpeed(); }
}
