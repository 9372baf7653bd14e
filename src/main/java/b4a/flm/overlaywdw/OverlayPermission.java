/*
 * Checks and requests the permission to draw over other apps, which needs a runtime grant only
 * from Android M on. RequestPermission returns true only when it opens the system settings page.
 * When the user returns, it re-checks the grant and raises <prefix>_drawpermission with the
 * result.
 */
package b4a.flm.overlaywdw;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;

@BA.ShortName("OverlayPermission")
public class OverlayPermission {
	public boolean RequestPermission(final BA ba, final String EventPrefix) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(ba.context)) {
				Intent permission = new 	Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + BA.applicationContext.getPackageName()));
				// The callback is stored in a field as well as handed to B4A.
				ba.startActivityForResult(iOnActivityResult = new IOnActivityResult() {
					public void ResultArrived(int Code, Intent Data) {
						// le code de retour n'est pas utilisé : on revérifie l'autorisation
						ba.raiseEvent(this, EventPrefix.toLowerCase(BA.cul) + "_drawpermission", Settings.canDrawOverlays(ba.context));
					}
				}, permission);
				return true;
			}
		}
		return false;
	}

	// test rapide de l'autorisation
	public boolean IsAllowed(BA ba) {
		boolean allowed;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			allowed = Settings.canDrawOverlays(ba.context);
		else
			allowed = true;

		return(allowed);
	}
	
	IOnActivityResult iOnActivityResult;
}
