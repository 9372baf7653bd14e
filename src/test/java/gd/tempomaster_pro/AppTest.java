/*
 * Checks the app's life cycle under Robolectric: what the first start shows and starts, how
 * pausing and resuming start and stop the overlay service, and how a missing location permission
 * holds back the position receiver until the user answers. Results are read from static fields of
 * main and starter and from the shadow application's record of started and stopped services.
 */
package gd.tempomaster_pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void theAppStartsWithTheToolMenuAndTheReceiver() throws Exception {
		main m = App.start().get();
		assertTrue(m._toolmenuvert.getObject().isShown());
		assertEquals(3, m._toolmenuvert.getObject().getChildCount());
		assertEquals("Colours", m._btncolors.getText());
		assertEquals("Recording: off", m._btnrecord.getText());
		assertTrue(starter._gnssstarted);
		assertTrue(Common.File.Exists(main._basedir + "/" + main._foldername, "GPX"));
	}

	@Test
	public void pauseShowsTheOverlayOnlyWithItsPermissionAndResumeStopsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<main> c = App.start();
		c.pause();
		assertEquals(svcoverlayinfo.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertFalse(main._activityresumed);
		c.resume();
		assertEquals(svcoverlayinfo.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(main._activityresumed);
		// Without overlay permission a pause starts no service, but the receiver keeps running.
		ShadowSettings.setCanDrawOverlays(false);
		c.pause();
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(starter._gnssstarted);
		c.resume();
		// Permission is given back before finishing, so the empty result below comes from
		// finishing alone; finishing also stops the receiver, and a fresh activity starts it
		// again.
		ShadowSettings.setCanDrawOverlays(true);
		c.get().finish();
		c.pause();
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(starter._gnssstarted);
		Robolectric.buildActivity(main.class).setup();
		assertTrue(starter._gnssstarted);
	}

	@Test
	public void withoutLocationPermissionTheReceiverWaitsForTheUsersAnswer() throws Exception {
		App.newProcess();
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(starter.class).create();
		main m = Robolectric.buildActivity(main.class).setup().get();
		assertFalse(starter._gnssstarted);
		// the overlay permission is asked once, at the first start
		java.util.List<String> asked = new java.util.ArrayList<>();
		// Drains every activity started for a result and keeps its action, since the first start
		// may launch more than one.
		for (Object o; (o = shadowOf(m).getNextStartedActivityForResult()) != null;) asked.add(((org.robolectric.shadows.ShadowActivity.IntentForResult) o).intent.getAction());
		assertTrue(asked.toString(), asked.contains(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
		String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
		assertArrayEquals(fine, shadowOf(m).getLastRequestedPermission().requestedPermissions);
		// A denial under request code 1 leaves the receiver off; the grant below is made both in
		// the shadow application and in the answer, as a real grant would be.
		m.onRequestPermissionsResult(1, fine, new int[] {PackageManager.PERMISSION_DENIED});
		assertFalse(starter._gnssstarted);
		shadowOf(app).grantPermissions(fine);
		m.onRequestPermissionsResult(1, fine, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(starter._gnssstarted);
	}
}
