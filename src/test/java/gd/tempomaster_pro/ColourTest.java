/*
 * Drives the colour screen through touches and clicks on its wrapped views and checks the colours
 * held in main's static fields, the gauge preview's pixels, the semicolon-separated settings line
 * and settings.ini. The palette chooses hue across its width, a luminance pane chooses lightness,
 * and one button cycles needle images; closing the screen saves and rebuilds the tool menu. A
 * third test checks the HSL conversions on their 0 to 240 scale and the one-based field setter.
 */
package gd.tempomaster_pro;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {
	/**
	 * One-based positions in the settings line of the six colours, in the order cols() returns
	 * them.
	 */
	static final int[] IDX = {37, 38, 39, 40, 41, 45};

	static int[] cols() {
		return new int[] {main._gaugecolor, main._speedlabelcolor, main._kmstandcolor, main._gaugeaccentcolor, main._gaugedetailcolor, main._kmstandaltcolor};
	}

	static void touch(ViewWrapper<?> w, float x, float y) {
		w.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void click(ViewWrapper<?> w) {
		w.getObject().performClick();
	}

	/**
	 * Samples the gauge background at x = half the width and y = three quarters of the width; for
	 * a 200 pixel wide bitmap that is (100, 150).
	 */
	static int px(colorpalette cp) {
		Bitmap b = ((BitmapDrawable) cp._xgauge1._mbase.getObject().getBackground()).getBitmap();
		int c = b.getWidth() / 2;
		return b.getPixel(c, c + c / 2);
	}

	@Test
	public void colourScreenEditsColoursAndNeedleAndWritesSettings() throws Exception {
		main m = App.start().get();
		View menu = m._toolmenuvert.getObject();
		click(m._btncolors);
		colorpalette cp = m._colorpalette;
		assertTrue(main._colorsetupopen);
		ButtonWrapper[] b = {cp._colbutton1, cp._colbutton2, cp._colbutton3, cp._colbutton4, cp._colbutton5, cp._colbutton6, cp._colbutton7};
		String[] t = {"Gauge", "Speed", "Odometer", "Needle", "Zones", "Scale", "Odometer 2"};
		// Runs queued main-thread work before line counts and visibility are read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		for (int i = 0; i < 7; i++) {
			assertEquals(t[i], b[i].getText());
			assertTrue(b[i].getObject().isShown());
			assertEquals(t[i] + " on one line", 1, b[i].getObject().getLineCount());
		}
		assertEquals(0xff202020, px(cp));
		int[] old = cols();
		// A palette touch before any target button is clicked changes nothing.
		touch(cp._palette, 0, 0);
		assertArrayEquals("no colour chosen yet", old, cols());
		for (int k = 0; k < 6; k++) {
			// Button 3 is the needle, so the six colours map to buttons 0, 1, 2, 4, 5 and 6; each
			// touch lands at a new x, so colour k must change and no other may.
			click(b[k < 3 ? k : k + 1]);
			touch(cp._palette, 20 * k + 20, 0);
			int[] now = cols();
			assertNotEquals(old[k], now[k]);
			old[k] = now[k];
			assertArrayEquals(old, now);
		}
		assertEquals(main._speedlabelcolor, cp._collabspeed.getTextColor());
		assertEquals(main._kmstandaltcolor, cp._colkmstand.getTextColor());
		click(b[0]);
		touch(cp._palette, 0, 0);
		assertEquals(0xFFFF0000, main._gaugecolor);
		assertEquals(0xFFFF0000, px(cp));
		// The luminance pane runs from white at the top to black at the bottom: a quarter of the
		// way down lightens pure red to 0xFFFF7F7F, and touches outside the pane clamp to white or
		// black.
		touch(cp._lumpnl, 0, cp._lumpnl.getHeight() / 4f);
		assertEquals(0xFFFF7F7F, main._gaugecolor);
		assertEquals(0xFFFF7F7F, px(cp));
		touch(cp._lumpnl, 0, -9);
		assertEquals(-1, main._gaugecolor);
		touch(cp._lumpnl, 0, 999);
		assertEquals(0xFF000000, main._gaugecolor);
		touch(cp._palette, 999, -9);
		// A touch far to the right is clamped so the cursor's centre stays on the palette; the hue
		// is that x times 240 over the palette width.
		float x = (float) (cp._palette.getWidth() - cp._cursorpanel.getWidth() / 2.0);
		assertEquals(cp._hsltorgb((float) (x * 240 / (double) cp._palette.getWidth()), 240, 120), main._gaugecolor);
		// Each click moves to the next of nine images: i = 2 gives nadel_2, i = 10 wraps to
		// nadel_1, and the last click, i = 11, ends on nadel_2, which the saved line expects.
		for (int i = 2; i <= 11; i++) {
			click(b[3]);
			String n = "nadel_" + ((i - 1) % 9 + 1) + ".png";
			assertEquals(n, main._needleimage);
			assertEquals(n, cp._xgauge1._needleimage);
		}
		click(cp._colbtnhide);
		// The expected line has 78 fields, all 0 except the colours and the needle name at index
		// 41.
		String[] v = new String[78];
		java.util.Arrays.fill(v, "0");
		for (int k = 0; k < 6; k++) v[IDX[k] - 1] = "" + cols()[k];
		v[41] = "nadel_2.png";
		assertEquals(String.join(";", v), main._settingsline);
		assertEquals(main._settingsline, new String(Files.readAllBytes(new File(main._appdir, "settings.ini").toPath())));
		assertFalse(main._colorsetupopen);
		// Closing builds a new tool menu view and detaches the palette views.
		assertNotSame(menu, m._toolmenuvert.getObject());
		assertTrue(m._toolmenuvert.getObject().isShown());
		assertFalse(cp._palette.getObject().isAttachedToWindow());
		assertFalse(cp._colbutton1.getObject().isAttachedToWindow());
	}

	@Test
	public void settingsWrittenAreReadAtNextStart() throws Exception {
		App.start();
		File f = new File(main._appdir, "settings.ini");
		// The first start finds no settings.ini and uses the default colours.
		assertFalse(f.exists());
		assertArrayEquals(new int[] {0xff202020, -1, -1, 0xff00ff00, -1, 0xffffff00}, cols());
		String[] v = main._settingsline.split(";", -1);
		for (int k = 0; k < 6; k++) v[IDX[k] - 1] = "" + (-1000 - k);
		v[41] = "nadel_7.png";
		String line = String.join(";", v);
		main._settingsline = line;
		// Nothing is written until _settingschanged is set; a write clears the flag and the next
		// start reads the line back.
		main._inischreiben();
		assertFalse("unchanged settings are not written", f.exists());
		main._settingschanged = true;
		main._inischreiben();
		assertFalse(main._settingschanged);
		App.start();
		assertEquals(line, main._settingsline);
		assertArrayEquals(new int[] {-1000, -1001, -1002, -1003, -1004, -1005}, cols());
		assertEquals("nadel_7.png", main._needleimage);
	}

	@Test
	public void hslConversionAndSettingsFields() throws Exception {
		main m = App.start().get();
		click(m._btncolors);
		colorpalette cp = m._colorpalette;
		assertArrayEquals(new int[] {240, 0, 0, 255}, cp._rgbtohsl(-1));
		assertArrayEquals(new int[] {0, 0, 0, 0}, cp._rgbtohsl(0xFF000000));
		assertArrayEquals(new int[] {120, 0, 0, 128}, cp._rgbtohsl(0xFF808080));
		assertEquals(-1, cp._hsltorgb(0, 0, 240));
		assertEquals(0xFF000000, cp._hsltorgb(0, 0, 0));
		assertEquals(0xFF7F7F7F, cp._hsltorgb(100, 0, 120));
		int[] c = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF};
		for (int k = 0; k < 6; k++) {
			int[] h = cp._rgbtohsl(c[k]);
			// rgbtohsl returns luminance, saturation, hue and the low byte, hence the reversed
			// order passed back; the six pure colours give hues 0, 40, 80, 120, 160 and 200.
			assertArrayEquals(new int[] {120, 240, 40 * k, c[k] & 255}, h);
			assertEquals(c[k], cp._hsltorgb(h[2], h[1], h[0]));
		}
		int[] h = cp._rgbtohsl(0xFF336699);
		assertArrayEquals(new int[] {96, 120, 140, 0x99}, h);
		assertEquals(0xFF336699, cp._hsltorgb(h[2], h[1], h[0]));
		assertEquals(0xFFFF0000, cp._hsltorgb(240, 240, 120));
		// Hue 240 still gives red, while 250, past the scale, gives 0.
		assertEquals(0, cp._hsltorgb(250, 240, 120));
		assertArrayEquals(new int[] {120, 240, 219, 128}, cp._rgbtohsl(0xFFFF0080));
		assertTrue(cp._cursorpanel.getLeft() > cp._palette.getWidth() * 0.85);
		String[] v = main._settingsline.split(";", -1);
		// Positions are one-based: 1, 42 and 78 set the first, needle and last fields.
		cp._setentry(1, "a");
		cp._setentry(42, "b");
		cp._setentry(78, "c");
		v[0] = "a";
		v[41] = "b";
		v[77] = "c";
		assertEquals(String.join(";", v), main._settingsline);
	}
}
