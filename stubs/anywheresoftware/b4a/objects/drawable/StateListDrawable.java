// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

/**
 * Builds an Android StateListDrawable, one state per entry.
 */
public class StateListDrawable {
    private android.graphics.drawable.StateListDrawable d;
    public void Initialize() { d = new android.graphics.drawable.StateListDrawable(); }
    public void AddState(int state, Drawable dr) { d.addState(new int[] {state}, dr); }
    public void AddCatchAllState(Drawable dr) { d.addState(new int[0], dr); }
    public android.graphics.drawable.StateListDrawable getObject() { return d; }
}
