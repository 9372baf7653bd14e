// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Common {
    public static final boolean True = true, False = false;
    public static float Density = 1;
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();
    public static final Colors Colors = new Colors();
    public static final Bit Bit = new Bit();

    private static BA module(Object c) {
        String n = c instanceof Class ? ((Class<?>) c).getName() : String.valueOf(c);
        BA b = BA.findModule(n);
        if (b == null && n.indexOf('.') < 0 && BA.applicationContext != null)
            b = BA.findModule(BA.applicationContext.getPackageName() + "." + n.toLowerCase(BA.cul));
        return b;
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA b = module(component);
        return b == null || b.isActivityPaused();
    }

    private static Object call(Object c, String sub, Object... args) {
        BA b;
        if (c instanceof B4AClass.ImplB4AClass) b = ((B4AClass.ImplB4AClass) c).ba;
        else if (IsPaused(null, c)) return "";
        else b = module(c);
        if (b == null) return "";
        Object r = b.raiseEvent2(null, true, sub, false, args);
        return r == null ? "" : r;
    }
    public static Object CallSubNew(BA ba, Object component, String sub) { return call(component, sub); }
    public static Object CallSubNew2(BA ba, Object component, String sub, Object a) { return call(component, sub, a); }

    /**
     * StartService and StopService act only when given a Class and ignore any other value in this
     * stub, whereas B4A also accepts the service module's name.
     */
    public static void StartService(BA ba, Object service) {
        if (service instanceof Class) ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }
    public static void StopService(BA ba, Object service) {
        if (service instanceof Class) ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    public static String NumberFormat(double n, int minInt, int maxFrac) {
        return NumberFormat2(n, minInt, maxFrac, 0, true);
    }
    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(Math.min(minFrac, maxFrac));
        f.setGroupingUsed(grouping);
        return f.format(n);
    }

    public static long Round(double d) { return Math.round(d); }
    public static char Chr(int c) { return (char) c; }
    public static double Max(double a, double b) { return Math.max(a, b); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static boolean Not(boolean b) { return !b; }

    public static int DipToCurrent(int dip) { return (int) (dip * Density + 0.5f); }
    private static DisplayMetrics dm(BA ba) {
        return (ba != null ? ba.context : BA.applicationContext).getResources().getDisplayMetrics();
    }
    public static int PerXToCurrent(float percent, BA ba) { return (int) (percent / 100 * dm(ba).widthPixels); }
    public static int PerYToCurrent(float percent, BA ba) { return (int) (percent / 100 * dm(ba).heightPixels); }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics d = dm(ba);
        LayoutValues lv = new LayoutValues();
        lv.Width = d.widthPixels;
        lv.Height = d.heightPixels;
        lv.Scale = d.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    /**
     * The id and color arguments are ignored in this stub; in B4A the color sets how the line is
     * shown in the IDE log.
     */
    public static void LogImpl(String id, String msg, int color) { Log.i("B4A", String.valueOf(msg)); }

    public static B4AException LastException(BA ba) { return new B4AException(ba.getLastException()); }
}
