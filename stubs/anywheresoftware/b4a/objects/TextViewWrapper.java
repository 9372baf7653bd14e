// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    @SuppressWarnings("unchecked")
    @Override protected T createView(Context c) { return (T) new TextView(c); }
    public void setText(CharSequence s) { view.setText(s); }
    public String getText() { return view.getText().toString(); }
    public void setTextColor(int c) { view.setTextColor(c); }
    public int getTextColor() { return view.getCurrentTextColor(); }
    public float getTextSize() { return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float sp) { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
}
