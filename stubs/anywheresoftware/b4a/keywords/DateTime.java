// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.keywords;

import java.util.Calendar;

public class DateTime {
    private static int get(long t, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(field);
    }
    public long getNow() { return System.currentTimeMillis(); }
    public int GetYear(long t) { return get(t, Calendar.YEAR); }
    public int GetMonth(long t) { return get(t, Calendar.MONTH) + 1; }
    public int GetDayOfMonth(long t) { return get(t, Calendar.DAY_OF_MONTH); }
    public int GetHour(long t) { return get(t, Calendar.HOUR_OF_DAY); }
    public int GetMinute(long t) { return get(t, Calendar.MINUTE); }
    public int GetSecond(long t) { return get(t, Calendar.SECOND); }
}
