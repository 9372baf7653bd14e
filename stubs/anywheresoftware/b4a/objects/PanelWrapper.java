// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override protected ViewGroup createView(Context c) { return new BALayout(c); }
    public void AddView(View v, int left, int top, int width, int height) {
        view.addView(v, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }
    public void RemoveAllViews() { view.removeAllViews(); }
    public BitmapDrawable SetBackgroundImageNew(Bitmap b) {
        BitmapDrawable d = new BitmapDrawable(view.getResources(), b);
        view.setBackground(d);
        return d;
    }
}
