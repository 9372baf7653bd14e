// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<ViewGroup> {
    private Activity activity;

    @Override public void Initialize(BA ba, String eventName) {
        activity = ba.activity;
        view = ba.vg != null || activity == null ? ba.vg : (ViewGroup) activity.findViewById(android.R.id.content);
        hookEvents(ba, eventName);
    }
    public LayoutValues LoadLayout(String layoutFile, BA ba) { return LayoutBuilder.loadLayout(layoutFile, ba, view); }
    public void RemoveAllViews() { view.removeAllViews(); }
    public void AddView(View v, int left, int top, int width, int height) {
        view.addView(v, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }
    private DisplayMetrics dm() { return view.getResources().getDisplayMetrics(); }
    @Override public int getWidth() { return view.getWidth() > 0 ? view.getWidth() : dm().widthPixels; }
    @Override public int getHeight() { return view.getHeight() > 0 ? view.getHeight() : dm().heightPixels; }
    public void Finish() { if (activity != null) activity.finish(); }
}
