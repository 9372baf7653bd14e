// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.keywords;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateTime {
    private TimeZone zone;
    private int get(long t, int field) {
        Calendar c = zone == null ? Calendar.getInstance() : Calendar.getInstance(zone);
        c.setTimeInMillis(t);
        return c.get(field);
    }
    public long getNow() { return System.currentTimeMillis(); }
    /** Fields are read from then on at this fixed offset from UTC, in hours, instead of the device's zone. */
    public void SetTimeZone(double offsetHours) { zone = new SimpleTimeZone((int) Math.round(offsetHours * 3600000), "GMT"); }
    public int GetYear(long t) { return get(t, Calendar.YEAR); }
    public int GetMonth(long t) { return get(t, Calendar.MONTH) + 1; }
    public int GetDayOfMonth(long t) { return get(t, Calendar.DAY_OF_MONTH); }
    public int GetHour(long t) { return get(t, Calendar.HOUR_OF_DAY); }
    public int GetMinute(long t) { return get(t, Calendar.MINUTE); }
    public int GetSecond(long t) { return get(t, Calendar.SECOND); }
}
