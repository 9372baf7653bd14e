// Stand-in for the translator library, written for this project.
package b4a.translator;

import android.content.Context;
import anywheresoftware.b4a.BA;

public class Translator {
    public String GetText(String key) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier("t" + key, "string", c.getPackageName());
        return id == 0 ? key : c.getString(id);
    }
}
