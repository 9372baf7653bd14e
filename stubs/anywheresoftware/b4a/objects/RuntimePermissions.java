// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects;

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
        // the activity's onRequestPermissionsResult raises activity_permissionresult with the answer
        ba.activity.requestPermissions(new String[] {permission}, 1);
    }
}
