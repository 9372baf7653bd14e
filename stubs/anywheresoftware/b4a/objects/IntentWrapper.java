// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
    private Intent intent;
    public Intent getObject() { return intent; }
    public void setObject(Intent i) { intent = i; }
}
