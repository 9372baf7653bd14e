// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<ViewGroup> {
    @Override public void Initialize(BA ba, String eventName) {
        view = ba.vg;
        hookEvents(ba, eventName);
    }
    public LayoutValues LoadLayout(String layoutFile, BA ba) { return LayoutBuilder.loadLayout(layoutFile, ba, view); }
    public void RemoveAllViews() { view.removeAllViews(); }
    private DisplayMetrics dm() { return view.getResources().getDisplayMetrics(); }
    @Override public int getWidth() { return view.getWidth() > 0 ? view.getWidth() : dm().widthPixels; }
    @Override public int getHeight() { return view.getHeight() > 0 ? view.getHeight() : dm().heightPixels; }
}
