/*
 * Loads each named layout into the started activity and checks that its designer script sizes and
 * places the named view, then checks that each remaining layout loads as a single view group.
 */
package gd.tempomaster_pro;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {
	// layout, its named view, the view's design width and top in dip
	static final Object[][] NAMED = {{"splash", "splashpanel", 200, 40}, {"firstscreen", "gutentag", 200, 40},
		{"firstscreen_hor", "gutentag", 200, 40}, {"gekauft", "kaufdank", 200, 40}, {"gekauft_hor", "kaufdank", 200, 40},
		{"setup_hor", "setupmenu", 200, 40}, {"setup_vert", "setupmenu", 200, 40}, {"audio_hor", "setupmenu", 200, 40},
		{"audio_vert", "setupmenu", 200, 40}, {"gpxsetup", "setupmenu", 200, 40}, {"ansichten", "panel1", 200, 40},
		{"apps", "panel1", 200, 40}, {"tools_hor", "toolmenuvert", 240, 40}, {"tools_vert", "toolmenuvert", 240, 60}};
	static final String[] PLAIN = {"analog", "leer_hor", "leer_vert", "quickhelp", "setuptab", "colsetup"};

	@Test
	public void everyLayoutLoadsAndItsScriptScalesAndCentresTheNamedView() throws Exception {
		main m = App.start().get();
		ActivityWrapper activity = m._activity;
		float d = Common.Density;
		int width = activity.getWidth(), height = activity.getHeight();
		// The scale rises by 0.3 per 750 dip of width plus height: at 1500 dip it is 1 + 0.3 × (2
		// − 1) = 1.3, while splash always uses 1.
		double scale = 1 + 0.3 * ((width + height) / (750.0 * d) - 1);
		for (Object[] n : NAMED) {
			activity.RemoveAllViews();
			activity.LoadLayout((String) n[0], m.activityBA);
			View v = activity.getObject().findViewWithTag(n[1]);
			AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
			double s = n[0].equals("splash") ? 1 : scale;
			assertEquals(n[0].toString(), Math.round((Integer) n[2] * d * s), p.width);
			// The view must be centred horizontally, truncated to a whole pixel.
			assertEquals(n[0].toString(), (int) (width * 0.5 - p.width / 2), p.x);
			// Layouts ending in _vert place the view at its scaled design top; all others centre
			// it vertically.
			int top = ((String) n[0]).endsWith("_vert") ? (int) Math.round((Integer) n[3] * d * s) : (int) (height * 0.5 - p.height / 2);
			assertEquals(n[0].toString(), top, p.y);
		}
		for (String name : PLAIN) {
			activity.RemoveAllViews();
			activity.LoadLayout(name, m.activityBA);
			// These layouts are only checked to load as one view group.
			assertEquals(name, 1, activity.getObject().getChildCount());
			assertTrue(name, activity.getObject().getChildAt(0) instanceof ViewGroup);
		}
	}
}
