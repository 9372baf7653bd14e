// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    private static double rate;
    private static int layoutWidth, layoutHeight;

    public static void setScaleRate(double r) { rate = r; }

    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        double s = 1 + rate * ((layoutWidth + layoutHeight) / (750.0 * Common.Density) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> v = a.vw;
            ViewGroup.LayoutParams p = v.getObject().getLayoutParams();
            boolean w = p == null || p.width >= 0, h = p == null || p.height >= 0;
            int l = v.getLeft(), t = v.getTop(), wd = v.getWidth(), ht = v.getHeight();
            v.setLeft((int) Math.round(l * s));
            v.setTop((int) Math.round(t * s));
            if (w) v.setWidth((int) Math.round(wd * s));
            if (h) v.setHeight((int) Math.round(ht * s));
        }
    }

    private static void collect(View v, ArrayList<View> out) {
        if (v.getTag() instanceof String && ((String) v.getTag()).length() > 0) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static Method find(Class<?> c, String name, int n) {
        for (Method m : c.getMethods()) if (m.getName().equals(name) && m.getParameterTypes().length == n) return m;
        return null;
    }

    private static Object invoke(Method m, Object o, Object... args) throws Exception {
        try {
            return m.invoke(o, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static LayoutValues loadLayout(String file, BA ba, ViewGroup parent) {
        try {
            Context ctx = ba.context;
            String pkg = ctx.getPackageName();
            // The layout is looked up as an Android layout resource named after the file in
            // lowercase, and views are bound by their string tags, unlike B4A, which loads the
            // designer's .bal file from the assets.
            int id = ctx.getResources().getIdentifier(file.toLowerCase(BA.cul), "layout", pkg);
            if (id == 0) throw new RuntimeException("Layout not found: " + file);
            View root = LayoutInflater.from(ctx).inflate(id, parent, false);
            parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ArrayList<View> tagged = new ArrayList<>();
            collect(root, tagged);
            Class<?> cls = ba.target != null ? ba.target.getClass() : Class.forName(ba.className);
            LinkedHashMap<String, ViewWrapperAndAnchor> map = new LinkedHashMap<>();
            for (View v : tagged) {
                String name = ((String) v.getTag()).toLowerCase(BA.cul);
                Field f = null;
                Object owner = null;
                try {
                    f = cls.getDeclaredField("_" + name);
                    f.setAccessible(true);
                    if (!Modifier.isStatic(f.getModifiers())) {
                        owner = ba.target != null ? ba.target : ba.activity;
                        if (!cls.isInstance(owner)) f = null;
                    }
                } catch (NoSuchFieldException e) {
                    f = null;
                }
                ViewWrapper w;
                if (f != null && !ViewWrapper.class.isAssignableFrom(f.getType())) {
                    Object cv = f.get(owner);
                    if (cv == null) cv = f.getType().getDeclaredConstructor().newInstance();
                    PanelWrapper base = new PanelWrapper();
                    base.setObject((ViewGroup) v);
                    LabelWrapper lbl = new LabelWrapper();
                    lbl.setObject(new TextView(ctx));
                    invoke(find(cv.getClass(), "_initialize", 3), cv, ba, ba.target != null ? ba.target : cls, name);
                    invoke(find(cv.getClass(), "_designercreateview", 3), cv, base, lbl, new HashMap<>());
                    f.set(owner, cv);
                    w = base;
                } else {
                    w = f != null ? (ViewWrapper) f.get(owner) : null;
                    if (w == null) w = f != null ? (ViewWrapper) f.getType().getDeclaredConstructor().newInstance()
                            : v instanceof ViewGroup ? new PanelWrapper() : new ConcreteViewWrapper();
                    w.setObject(v);
                    w.hookEvents(ba, name);
                    if (f != null) f.set(owner, w);
                }
                map.put(name, new ViewWrapperAndAnchor(w));
            }
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            layoutWidth = parent.getWidth() > 0 ? parent.getWidth() : dm.widthPixels;
            layoutHeight = parent.getHeight() > 0 ? parent.getHeight() : dm.heightPixels;
            LayoutValues lv = Common.GetDeviceLayoutValues(ba);
            Class<?> ls = null;
            try {
                ls = Class.forName(pkg + ".designerscripts.LS_" + file.toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
            }
            if (ls != null)
                invoke(find(ls, "LS_general", 8), null, ba, parent, lv, new HashMap<>(), map, layoutWidth, layoutHeight, (float) rate);
            return lv;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
