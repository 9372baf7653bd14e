// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override protected Button createView(Context c) { return new Button(c); }
}
