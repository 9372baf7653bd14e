// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import anywheresoftware.b4a.keywords.Common;
import java.lang.annotation.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static final HashMap<String, BA> modules = new HashMap<>();
    private static final HashMap<Integer, IOnActivityResult> callbacks = new HashMap<>();
    private static int nextCode = 1;

    public Context context;
    public Activity activity;
    public Service service;
    public HashMap<String, Method> htSubs;
    public BA sharedProcessBA;
    public BA activityBA;
    public final String className;
    public Object target;
    public ViewGroup vg;
    private BA proc; // the BA that holds the pause state
    private boolean paused = true;
    private Exception lastException;

    public BA(Context context, ViewGroup vg, BA sharedProcessBA, String notUsed, String className) {
        this.context = context;
        this.vg = vg;
        this.className = className;
        if (context instanceof Activity) activity = (Activity) context;
        Context app = context.getApplicationContext();
        if (app == null) app = context;
        if (app != applicationContext) {
            applicationContext = app;
            Common.Density = app.getResources().getDisplayMetrics().density;
        }
        this.sharedProcessBA = sharedProcessBA;
        if (sharedProcessBA != null) {
            htSubs = sharedProcessBA.htSubs;
            sharedProcessBA.activityBA = this;
            proc = sharedProcessBA.proc;
        } else {
            proc = this;
            modules.put(className, this);
        }
    }

    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        context = parent.context;
        activity = parent.activity;
        vg = parent.vg;
        this.target = target;
        this.htSubs = htSubs;
        this.className = className;
        proc = parent.proc;
    }

    private HashMap<String, Method> subs() {
        return htSubs == null && sharedProcessBA != null ? sharedProcessBA.htSubs : htSubs;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause and throwErrorIfMissingSub are ignored in this stub, so an event is raised
     * even while the activity is paused; the B4A runtime instead skips events to a paused activity
     * unless allowDuringPause is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        senderHolder.set(sender);
        if (params == null) params = new Object[0];
        try {
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            HashMap<String, Method> s = subs();
            Method m = s == null ? null : s.get(event);
            if (m == null) return null;
            int n = m.getParameterTypes().length;
            if (params.length > n) params = java.util.Arrays.copyOf(params, n);
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> s = subs();
        if (s == null) return false;
        sub = sub.toLowerCase(cul);
        return s.containsKey(sub) || (sub.startsWith("_") && s.containsKey(sub.substring(1)));
    }

    public void setActivityPaused(boolean p) { proc.paused = p; }
    public boolean isActivityPaused() { return proc.paused; }

    public static BA findModule(String className) { return modules.get(className); }

    public void runHook(String hook, Object target, Object[] args) {
        if (subExists(hook)) raiseEvent2(null, true, hook, false, args);
    }

    public void setLastException(Exception e) { lastException = e; }
    public Exception getLastException() { return lastException; }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        Activity a = activity;
        if (a == null && sharedProcessBA != null) a = sharedProcessBA.activity;
        BA p = proc != null ? proc : findModule(className);
        if (a == null && p != null && p.activityBA != null) a = p.activityBA.activity;
        if (a == null) { LogInfo("startActivityForResult: no activity"); return; }
        int code = nextCode++;
        callbacks.put(code, callback);
        a.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult c = callbacks.remove(requestCode);
        if (c != null) c.ResultArrived(resultCode, data);
    }

    public static void LogInfo(String s) { Log.i("B4A", String.valueOf(s)); }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e18) return Long.toString((long) d);
        return Double.toString(d);
    }
    public static String NumberToString(float f) {
        if (f == Math.rint(f) && Math.abs(f) < 1e18) return Long.toString((long) f);
        return Float.toString(f);
    }
    public static String NumberToString(int i) { return Integer.toString(i); }
    public static String NumberToString(long l) { return Long.toString(l); }

    public static String ObjectToString(Object o) { return String.valueOf(o); }
    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test == null ? v == null : test.equals(v)) return i;
        }
        return -1;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public interface IterableList { int getSize(); Object Get(int index); }

    public interface SubDelegator {
        public static final Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface ShortName { String value(); }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface Author { String value(); }
}
