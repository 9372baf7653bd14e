// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> {
    protected T view;

    public T getObject() { return view; }
    public void setObject(T v) { view = v; }
    public boolean IsInitialized() { return view != null; }

    @SuppressWarnings("unchecked")
    protected T createView(Context c) { return (T) new View(c); }

    public void Initialize(BA ba, String eventName) {
        view = createView(ba.context);
        hookEvents(ba, eventName);
    }

    /** Sets the click, long-click and (view groups) touch listeners for the subs that exist. */
    public void hookEvents(final BA ba, String eventName) {
        if (eventName == null || eventName.length() == 0) return;
        final String e = eventName.toLowerCase(BA.cul);
        if (ba.subExists(e + "_click"))
            view.setOnClickListener(v -> ba.raiseEvent2(v, false, e + "_click", false));
        if (ba.subExists(e + "_longclick"))
            view.setOnLongClickListener(v -> { ba.raiseEvent2(v, false, e + "_longclick", false); return true; });
        if (view instanceof ViewGroup && ba.subExists(e + "_touch"))
            view.setOnTouchListener((v, ev) -> {
                ba.raiseEvent2(v, false, e + "_touch", false, ev.getAction(), ev.getX(), ev.getY());
                return true;
            });
    }

    private AbsoluteLayout.LayoutParams lp() {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p instanceof AbsoluteLayout.LayoutParams) return (AbsoluteLayout.LayoutParams) p;
        return p == null ? new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0)
                : new AbsoluteLayout.LayoutParams(p.width, p.height, 0, 0);
    }
    private void set(AbsoluteLayout.LayoutParams p) { view.setLayoutParams(p); }

    public int getLeft() {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).x : view.getLeft();
    }
    public void setLeft(int v) { AbsoluteLayout.LayoutParams p = lp(); p.x = v; set(p); }
    public int getTop() {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).y : view.getTop();
    }
    public void setTop(int v) { AbsoluteLayout.LayoutParams p = lp(); p.y = v; set(p); }
    public int getWidth() {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        return p != null && p.width >= 0 ? p.width : view.getWidth();
    }
    public void setWidth(int v) { AbsoluteLayout.LayoutParams p = lp(); p.width = v; set(p); }
    public int getHeight() {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        return p != null && p.height >= 0 ? p.height : view.getHeight();
    }
    public void setHeight(int v) { AbsoluteLayout.LayoutParams p = lp(); p.height = v; set(p); }

    public void setEnabled(boolean b) { view.setEnabled(b); }
    public void setVisible(boolean b) { view.setVisibility(b ? View.VISIBLE : View.GONE); }
    public boolean getVisible() { return view.getVisibility() == View.VISIBLE; }
    public void setBackground(Drawable d) { view.setBackground(d); }
    public void setColor(int c) { view.setBackgroundColor(c); }
    @Override public String toString() { return view == null ? "(" + getClass().getSimpleName() + ") Not initialized" : view.toString(); }
}
