// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

public class BALayout extends AbsoluteLayout {
    public BALayout(Context c) { super(c); }
    public BALayout(Context c, AttributeSet a) { super(c, a); }
}
