// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public String getPERMISSION_ACCESS_FINE_LOCATION() { return "android.permission.ACCESS_FINE_LOCATION"; }
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEvent(null, "activity_permissionresult", permission, true);
            return;
        }
        Activity a = ba.activity;
        if (a == null && ba.activityBA != null) a = ba.activityBA.activity;
        if (a == null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) a = ba.sharedProcessBA.activityBA.activity;
        if (a != null) a.requestPermissions(new String[] {permission}, 1);
        else ba.raiseEvent(null, "activity_permissionresult", permission, false);
    }
}
