// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override protected ImageView createView(Context c) { return new ImageView(c); }
}
