/*
 * Shows a B4A panel as a floating system window and manages the buttons bound to it.
 * InnerInitialize creates the panel, wires touch, click and long-click events and builds the
 * layout params. Open and Close add or remove the panel window and then each bound button, and
 * setVisible changes visibility on all of them. The window flags are kept as three parts (touch
 * mode, bars layout and keep-screen-on), which SetAllFlags recombines whenever one changes.
 * Geometry and flag setters push the params to the window manager straight away.
 */
package b4a.flm.overlaywdw;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

@BA.Version(1.2f)
@BA.Author("Example Author")
@BA.ShortName("OverlayWindow")
public class OverlayWindow implements OverlayObject {

	/**
	 * Touch modes for setTouchMode. NONE adds not-touchable, so touches pass to what lies beneath.
	 * INSIDE keeps only not-focusable. ALL adds not-touch-modal and watch-outside-touch, so the
	 * window also gets ACTION_OUTSIDE for touches beyond it.
	 */
	public static final int TOUCH_NONE = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	public static final int TOUCH_INSIDE = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	public static final int TOUCH_ALL = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

	PanelWrapper Pnl;
	/**
	 * One window manager, fetched from the application context when the class loads, is shared by
	 * every window and by OverlayButton.
	 */
	static WindowManager WM = (WindowManager) BA.applicationContext.getSystemService("window");
	WindowManager.LayoutParams LPPnl;
	boolean VueAjoutée;
	/**
	 * Buttons that are added, removed and shown or hidden together with this window;
	 * OverlayButton.BindTo fills this list.
	 */
	ArrayList<OverlayButton> Bound;
	/**
	 * Separate flag parts, ORed together into LPPnl.flags; _KeepScreenOn starts at 0.
	 */
	int _TouchMode, _KeepScreenOn, _OverBars;

	public void Initialize(BA ba, int Gauche, int Haut, int Largeur, int Hauteur, final String EventPrefix)  {
		InnerInitialize(ba, Gauche, Haut, Largeur, Hauteur, false, EventPrefix);
	}

	public void Initialize2(BA ba, int Gauche, int Haut, int Largeur, int Hauteur, final String EventPrefix) {
		InnerInitialize(ba, Gauche, Haut, Largeur, Hauteur, true, EventPrefix);
	}

	private void InnerInitialize(final BA ba, int Gauche, int Haut, int Largeur, int Hauteur, boolean SurLesBarres, final String EventPrefix)  {
		Pnl = new PanelWrapper();
		Pnl.Initialize(ba,  "");

		// y a t-il des gestionnaires d'évènements ?
		if(EventPrefix.length() > 0) {
			final String Préfixe = EventPrefix.toLowerCase(BA.cul);
			if(ba.subExists(Préfixe + "_touch")) {
				final View.OnTouchListener vl = new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ba.raiseEvent2(v, true, Préfixe + "_touch", true, event.getAction(), event.getX(), event.getY(), event.getRawX(), event.getRawY());
						// Returning true consumes the touch, so when a _touch sub exists the
						// panel's click and long-click listeners are not triggered.
						return true;
					}
				};
				Pnl.getObject().setOnTouchListener(vl);
			}

			if(ba.subExists(Préfixe + "_click"))
				Pnl.getObject().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							ba.raiseEvent2(v,  true, Préfixe + "_click", true);
					}
				});

			if(ba.subExists(Préfixe + "_longclick"))
				Pnl.getObject().setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						ba.raiseEvent2(v,  true, Préfixe + "_longclick", true);
						return true;
					}
				});
		}

		// Every window starts in TOUCH_INSIDE mode. _OverBars is stored so that later flag changes
		// keep the layout-in-screen flag.
		_TouchMode = TOUCH_INSIDE;
		int type = 0;
		if(SurLesBarres) {
			_OverBars = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			else
				type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

			LPPnl = new WindowManager.LayoutParams(Largeur, Hauteur, Gauche, Haut, type, _TouchMode | _OverBars, PixelFormat.TRANSLUCENT);
		}
		else {
			_OverBars = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			else
				type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

			LPPnl = new WindowManager.LayoutParams(Largeur, Hauteur, Gauche, Haut, type, _TouchMode | _OverBars, PixelFormat.TRANSLUCENT);
		}

		// Top-left gravity makes x and y offsets from the top-left corner of the screen.
		LPPnl.gravity = Gravity.LEFT | Gravity.TOP;

		// Bound and VueAjoutée are set only here, so BindTo and Open need Initialize or
		// Initialize2 to have run first.
		Bound = new ArrayList<OverlayButton>();
		VueAjoutée = false;
	}

	@Override
	public boolean IsInitialized() {
		return Pnl != null && Pnl.IsInitialized();
	}

	public PanelWrapper getPanel() { return Pnl; }

	/**
	 * Does nothing if the window is already open. The panel is added first, then each bound button
	 * through its own Add, which skips buttons already added.
	 */
	public void Open() {
		if (VueAjoutée == false) {
			WM.addView(Pnl.getObject(), LPPnl);

			if (Bound.size() > 0) {
				for (OverlayButton btn : Bound) {
					if (btn != null) {
						btn.Add();
					}
				}
			}

			VueAjoutée = true;
		}
	}

	/**
	 * Removes the panel and then each bound button; a button that is not currently added is
	 * skipped by its own Remove.
	 */
	public void Close() {
		if (VueAjoutée) {
			WM.removeView(Pnl.getObject());

			if (Bound.size() > 0) {
				for (OverlayButton btn : Bound) {
					if (btn != null) {
						btn.Remove();
					}
				}
			}

			VueAjoutée = false;
		}
	}

	public boolean IsOpen() {
		return VueAjoutée;
	}

	public boolean getVisible() { return Pnl.getVisible(); }
	/**
	 * Only the views' visibility changes: the panel and button windows stay added, and IsOpen is
	 * unaffected.
	 */
	public void setVisible(boolean Visible){
		Pnl.setVisible(Visible);
		if (Bound.size() > 0) {
			for (OverlayButton btn : Bound) {
				if (btn != null) {
					btn.getButton().setVisible(Visible);
				}
			}
		}
	}

	public int getX() { return LPPnl.x; }
	/**
	 * These setters call updateViewLayout immediately, so use them only while the window is open.
	 */
	public void setX(int X) { LPPnl.x = X; WM.updateViewLayout(Pnl.getObject(), LPPnl); }
	public int getY() { return LPPnl.y; }
	public void setY(int Y) { LPPnl.y = Y; WM.updateViewLayout(Pnl.getObject(), LPPnl); }
	public void  SetPosition(int X, int Y) {
		LPPnl.x = X;
		LPPnl.y = Y;
		WM.updateViewLayout(Pnl.getObject(), LPPnl);
	}
	public int getWidth() { return LPPnl.width; }
	public void setWidth(int Largeur) { LPPnl.width = Largeur; WM.updateViewLayout(Pnl.getObject(), LPPnl); }
	public int getHeight() { return LPPnl.height; }
	public void setHeight(int Hauteur) {LPPnl.height = Hauteur; WM.updateViewLayout(Pnl.getObject(), LPPnl); }
	public void SetSize(int Largeur, int Hauteur) {
		LPPnl.width = Largeur;
		LPPnl.height = Hauteur;
		WM.updateViewLayout(Pnl.getObject(), LPPnl);
	}

	private void SetAllFlags() {
		// Flags are rebuilt from all three parts. For example, switching from TOUCH_INSIDE to
		// TOUCH_NONE keeps FLAG_LAYOUT_IN_SCREEN for a window made by Initialize2, and keeps
		// FLAG_KEEP_SCREEN_ON if it was set. The window must be open for updateViewLayout.
		LPPnl.flags = _TouchMode | _OverBars | _KeepScreenOn;
		WM.updateViewLayout(Pnl.getObject(), LPPnl);
	}

	public int getTouchMode() { return _TouchMode; }
	public void setTouchMode(int TouchMode){
		// Any int is accepted and ORed into the flags as it is; the TOUCH_ constants give the
		// defined modes.
		_TouchMode = TouchMode;
		SetAllFlags();
	}

	/**
	 * True only when the stored part equals FLAG_KEEP_SCREEN_ON, which setKeepScreenOn either sets
	 * or clears to 0.
	 */
	public boolean getKeepScreenOn(){ return _KeepScreenOn == WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;}

	public void setKeepScreenOn(boolean KeepOn){
		if(KeepOn)
			_KeepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		else
			_KeepScreenOn =0;
		SetAllFlags();
	}
}
