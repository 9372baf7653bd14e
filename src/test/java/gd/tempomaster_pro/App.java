package gd.tempomaster_pro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import anywheresoftware.b4a.BA;

/** Starts the app in Robolectric as Android does: the starter service first, then main. */
final class App {
	/** Robolectric keeps static fields between tests: the process of the app starts anew here. */
	static void newProcess() throws Exception {
		// The BA statics are cleared first, so the next module creation builds a new application
		// context.
		BA.applicationContext = null;
		BA.modules.clear();
		main.processBA = null;
		main.mostCurrent = null;
		main.isFirst = true;
		// The flag is private; resetting it lets the process globals run again in the next test.
		java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		starter.processBA = null;
		starter.mostCurrent = null;
		svcoverlayinfo.processBA = null;
		svcoverlayinfo.mostCurrent = null;
	}

	/** A new process with both permissions granted, the starter service, then the main activity. */
	static ActivityController<main> start() throws Exception {
		newProcess();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before start, so the permission check in Activity_Resume succeeds and GNSS
		// starts.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowSettings.setCanDrawOverlays(true);
		// The starter is created before main, so starter.processBA is set and main does not start
		// it again.
		Robolectric.buildService(starter.class).create();
		// The overlay window's static "WM" gets Robolectric's window manager before main can start
		// the overlay.
		java.lang.reflect.Field wm = b4a.flm.overlaywdw.OverlayWindow.class.getDeclaredField("WM");
		wm.setAccessible(true);
		wm.set(null, app.getSystemService(Context.WINDOW_SERVICE));
		return Robolectric.buildActivity(main.class).setup();
	}

	/** Feeds a GPS fix to the location manager's listeners. */
	static void fix(double lat, double lon, float speed, float bearing) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setSpeed(speed);
		l.setBearing(bearing);
		// The altitude is fixed at 50 m for every fix.
		l.setAltitude(50);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		// Idling the main looper delivers the queued location callbacks before this method
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String gpxDir() {
		return main._basedir + "/" + main._foldername + "/GPX";
	}
}
