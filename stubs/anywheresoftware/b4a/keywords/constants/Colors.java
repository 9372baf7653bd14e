// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK, White = Color.WHITE, Red = Color.RED, Green = Color.GREEN,
            Blue = Color.BLUE, Gray = Color.GRAY, DarkGray = Color.DKGRAY, Transparent = Color.TRANSPARENT;
    public int RGB(int r, int g, int b) { return Color.rgb(r, g, b); }
    public int ARGB(int a, int r, int g, int b) { return Color.argb(a, r, g, b); }
}
