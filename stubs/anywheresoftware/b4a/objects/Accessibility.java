// Stand-in for the accessibility library, written for this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
    public float GetUserFontScale() { return BA.applicationContext.getResources().getConfiguration().fontScale; }
}
