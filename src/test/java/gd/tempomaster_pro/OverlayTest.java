/*
 * Tests the overlay info service and the overlay window library it uses. The test class is itself
 * an event target: a BA built on the started activity loads its underscore methods as subs, so
 * windows and buttons whose event prefix matches append short codes to ev, which the assertions
 * compare. Window presence is read from the shadow window manager's view list, and flags from each
 * window's root after the main looper runs.
 */
package gd.tempomaster_pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import anywheresoftware.b4a.BA;
import b4a.flm.overlaywdw.OverlayButton;
import b4a.flm.overlaywdw.OverlayWindow;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	final StringBuilder ev = new StringBuilder();
	/**
	 * Records the action code and the whole-number x and y, so down then up at (5, 7) gives
	 * t0,5,7;t1,5,7;.
	 */
	public void _wdw_touch(int a, float x, float y, float rx, float ry) { ev.append("t" + a + "," + (int) x + "," + (int) y + ";"); }
	public void _wdw_click() { ev.append("c;"); }
	public void _btn_click() { ev.append("b;"); }
	public void _btn_longclick() { ev.append("l;"); }
	public void _perm_drawpermission(boolean ok) { ev.append("p" + ok); }

	/**
	 * loadHtSubs keys each method by its lower-case name without the underscore, so _wdw_touch
	 * answers the event wdw_touch.
	 */
	BA ba(main m) {
		BA b = new BA(m.activityBA, this, null, "x");
		b.loadHtSubs(getClass());
		return b;
	}

	static LocationManager lm() { return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE); }

	/**
	 * Counts every occurrence, so a view added twice would count twice.
	 */
	static int shown(View... vs) {
		Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		int n = 0;
		for (View v : vs) n += Collections.frequency(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews(), v);
		return n;
	}

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	static int flags(View v) {
		idle();
		return v.getViewRootImpl().getWindowFlags();
	}

	static String marks() throws Exception {
		File f = new File(App.gpxDir(), "maxspeed.dat");
		return f.exists() ? String.join("|", Files.readAllLines(f.toPath())) : "";
	}

	@Test
	public void serviceShowsSpeedAndSatellitesAndWritesMaxSpeedMarks() throws Exception {
		App.start();
		ShadowSettings.setCanDrawOverlays(false);
		// Without overlay permission the start command shows nothing; a second start after the
		// grant shows both the panel and the button.
		ServiceController<svcoverlayinfo> sc = Robolectric.buildService(svcoverlayinfo.class).create().startCommand(0, 0);
		View pnl = svcoverlayinfo._wdw.getPanel().getObject(), btn = svcoverlayinfo._btnmax.getButton().getObject();
		assertEquals(0, shown(pnl, btn));
		ShadowSettings.setCanDrawOverlays(true);
		sc.startCommand(0, 0);
		assertEquals(2, shown(pnl, btn));
		App.fix(52.5, 13.25, 10.2f, 90);
		// 10.2 m/s × 3.6 = 36.72 km/h, shown rounded as 37.
		assertEquals("37 km/h", svcoverlayinfo._lblspeed.getText());
		GnssStatus.Builder g = new GnssStatus.Builder();
		// The eighth argument marks use in the fix; the satellite with svid 2 is unused, so two of
		// three count.
		for (int i = 0; i < 3; i++) g.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 90, true, true, i != 1, false, 0, false, 0);
		shadowOf(lm()).simulateGnssStatus(g.build());
		idle();
		assertEquals("Sat: 2", svcoverlayinfo._lblsat.getText());
		// The default mode stores the current speed with its unit, mode 2 without a value stores
		// 0, value 88 stores 88, and the suppressed click stores nothing.
		btn.performClick();
		main._maxspeedmode = "2";
		btn.performClick();
		main._maxspeedvalue = "88";
		btn.performClick();
		main._suppressed = true;
		btn.performClick();
		assertEquals("52.5;13.25;37[km/h]|52.5;13.25;0|52.5;13.25;88", marks());
		// A fix without speed shows a dash, clears _speedvalid and leaves the recorded latitude
		// unchanged.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(1);
		l.setLongitude(2);
		shadowOf(lm()).simulateLocation(l);
		idle();
		assertEquals("- km/h", svcoverlayinfo._lblspeed.getText());
		assertFalse(main._speedvalid);
		assertEquals(52.5, main._recordlatitude, 0);
		// After destroy the windows are gone and fixes no longer update the label.
		sc.destroy();
		assertEquals(0, shown(pnl, btn));
		App.fix(50, 10, 20, 0);
		assertEquals("- km/h", svcoverlayinfo._lblspeed.getText());
	}

	@Test
	public void openAndCloseAddBoundButtonsOnceAndFlagsReachTheWindow() throws Exception {
		BA b = ba(App.start().get());
		OverlayWindow w = new OverlayWindow();
		w.Initialize2(b, 0, 0, 50, 50, "");
		OverlayButton k = new OverlayButton();
		k.Initialize(b, 0, 60, 50, 20, "");
		// Binding twice and opening twice must still add each view only once.
		k.BindTo(w);
		k.BindTo(w);
		View p = w.getPanel().getObject(), kv = k.getButton().getObject();
		w.Open();
		w.Open();
		assertEquals(2, shown(p, kv));
		assertTrue(w.IsOpen() && k.IsAdded());
		w.setTouchMode(OverlayWindow.TOUCH_ALL);
		// FLAG_LAYOUT_IN_SCREEN is always set; keep-screen-on is added and removed apart from the
		// touch mode bits.
		int bars = LayoutParams.FLAG_LAYOUT_IN_SCREEN, on = LayoutParams.FLAG_KEEP_SCREEN_ON;
		assertEquals(OverlayWindow.TOUCH_ALL | bars, flags(p));
		w.setKeepScreenOn(true);
		w.setTouchMode(OverlayWindow.TOUCH_NONE);
		assertEquals(OverlayWindow.TOUCH_NONE | bars | on, flags(p));
		w.setKeepScreenOn(false);
		assertEquals(OverlayWindow.TOUCH_NONE | bars, flags(p));
		k.Remove();
		idle();
		w.Close();
		w.Close();
		assertEquals(0, shown(p, kv));
		assertFalse(w.IsOpen() || k.IsAdded());
		// Once unbound, the button stays out when the window opens again, so only the panel shows.
		k.UnbindFrom(w);
		w.Open();
		assertEquals(1, shown(p, kv));
	}

	@Test
	public void touchClickAndLongClickReachTheirSubs() throws Exception {
		BA b = ba(App.start().get());
		OverlayWindow w = new OverlayWindow();
		w.Initialize(b, 0, 0, 50, 50, "Wdw");
		View p = w.getPanel().getObject();
		w.Open();
		idle();
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 7, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 7, 0));
		idle();
		p.performClick();
		OverlayButton k = new OverlayButton(), none = new OverlayButton();
		k.Initialize(b, 0, 0, 9, 9, "BTN");
		assertTrue(k.getButton().getObject().performClick());
		assertTrue(k.getButton().getObject().performLongClick());
		// No sub matches the prefix none, so the button has no click handler and performClick
		// returns false.
		none.Initialize(b, 0, 0, 9, 9, "none");
		assertFalse(none.getButton().getObject().performClick());
		assertEquals("t0,5,7;t1,5,7;c;b;l;", ev.toString());
	}

	@Test
	public void requestPermissionOpensSettingsAndAnswersWithDrawPermission() throws Exception {
		main m = App.start().get();
		// With the permission already granted, RequestPermission returns false and starts nothing.
		assertFalse(main._overlaypermission.RequestPermission(ba(m), "Perm"));
		assertNull(shadowOf(m).getNextStartedActivityForResult());
		ShadowSettings.setCanDrawOverlays(false);
		assertTrue(main._overlaypermission.RequestPermission(ba(m), "Perm"));
		Intent i = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, i.getAction());
		assertEquals("package:gd.tempomaster_pro", i.getDataString());
		ShadowSettings.setCanDrawOverlays(true);
		// Even a cancelled result raises DrawPermission with the current state, here true.
		shadowOf(m).receiveResult(i, Activity.RESULT_CANCELED, null);
		assertEquals("ptrue", ev.toString());
	}
}
