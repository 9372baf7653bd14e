/*
 * Wraps a B4A button in its own floating system window, separate from any panel window.
 * InnerInitialize builds the button, wires its click events and prepares its layout params. Add
 * and Remove attach and detach the button through the window manager it shares with OverlayWindow.
 * The position and size setters rewrite those params and push them to that manager. BindTo lets an
 * OverlayWindow add, remove and show or hide this button together with its panel.
 */
package b4a.flm.overlaywdw;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

@BA.ShortName("OverlayButton")
public class OverlayButton implements OverlayObject {

	ButtonWrapper Btn;
	WindowManager.LayoutParams LPBtn;
	/**
	 * True while the view is attached to the window manager, so Add never calls addView twice and
	 * Remove never calls removeView on a detached view.
	 */
	boolean VueAjoutée;

	public void Initialize(BA ba, int Gauche, int Haut, int Largeur, int Hauteur, final String EventPrefix)  {
		InnerInitialize(ba, Gauche, Haut, Largeur, Hauteur, false, EventPrefix);
	}

	public void Initialize2(BA ba, int Gauche, int Haut, int Largeur, int Hauteur, final String EventPrefix) {
		InnerInitialize(ba, Gauche, Haut, Largeur, Hauteur, true, EventPrefix);
	}

	/**
	 * SurLesBarres is true only when called from Initialize2, which selects the layout-in-screen
	 * flag and, before Android O, the system error window type.
	 */
	private void InnerInitialize(final BA ba, int Gauche, int Haut, int Largeur, int Hauteur, boolean SurLesBarres, final String EventPrefix)  {
		Btn = new ButtonWrapper();
		Btn.Initialize(ba,  "");

		// y a t-il des gestionnaires d'évènements ?
		if(EventPrefix.length() > 0) {
			// The prefix is lowercased with the B4A culture, and a listener is installed only if
			// the matching sub exists. An empty prefix or a missing sub leaves the button without
			// that listener.
			final String Préfixe = EventPrefix.toLowerCase(BA.cul);
			if(ba.subExists(Préfixe + "_click"))
				Btn.getObject().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ba.raiseEvent2(v,  true, Préfixe + "_click", true);
					}
				});

			if(ba.subExists(Préfixe + "_longclick"))
				Btn.getObject().setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						ba.raiseEvent2(v,  true, Préfixe + "_longclick", true);
						// Returning true consumes the long press, so the click listener does not
						// also fire.
						return true;
					}
				});
		}

		int type = 0;
		if(SurLesBarres) {
			// From Android O on, overlays use TYPE_APPLICATION_OVERLAY. Older versions use the
			// system error type here, while the other branch uses system alert.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			else
				type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

			// The arguments are width, height, x, y, type, flags and format. Not focusable leaves
			// key input with the app beneath, and translucent allows transparent backgrounds.
			LPBtn = new WindowManager.LayoutParams(Largeur, Hauteur, Gauche, Haut, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			else
				type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

			LPBtn = new WindowManager.LayoutParams(Largeur, Hauteur, Gauche, Haut, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		}

		// Top-left gravity makes x and y plain offsets from the top-left corner of the screen.
		LPBtn.gravity = Gravity.LEFT | Gravity.TOP;

		VueAjoutée = false;
	}

	@Override
	public boolean IsInitialized() {
		return Btn != null && Btn.IsInitialized();
	}

	public ButtonWrapper getButton() { return Btn; }

	/**
	 * Wdw must already be initialized, since its Bound list is created there, and indexOf stops
	 * the same button from being bound twice. Binding while the window is open does not show the
	 * button until Add or the next Open.
	 */
	public void BindTo(OverlayWindow Wdw) {
		if (Wdw.Bound.indexOf(this) == -1) {
			Wdw.Bound.add(this);
		}
	}

	public void UnbindFrom(OverlayWindow Wdw) {
		Wdw.Bound.remove(this);
	}

	public void Add() {
		if (VueAjoutée == false) {
			OverlayWindow.WM.addView(Btn.getObject(), LPBtn);
			VueAjoutée = true;
		}
	}

	public void Remove() {
		if (VueAjoutée) {
			OverlayWindow.WM.removeView(Btn.getObject());
			VueAjoutée = false;
		}
	}

	public boolean IsAdded() {
		return VueAjoutée;
	}

	public void SetStateImages(Drawable Normal, Drawable Pressé, Drawable Désactivé) {
		StateListDrawable sld = new StateListDrawable();
		sld.Initialize();
		// A state list uses the first entry that matches, so pressed is checked before disabled,
		// where the minus sign means not enabled. Normal, added last, is the fallback. A null
		// argument just leaves its state out.
		if (Pressé != null) sld.AddState(android.R.attr.state_pressed, Pressé);
		if (Désactivé != null) sld.AddState(-android.R.attr.state_enabled, Désactivé);
		if (Normal != null) sld.AddCatchAllState(Normal);
		Btn.setBackground(sld.getObject());
	}

	public int getX() { return LPBtn.x; }
	/**
	 * Each setter writes the params and calls updateViewLayout at once, so use it only while the
	 * button is added.
	 */
	public void setX(int X) { LPBtn.x = X; OverlayWindow.WM.updateViewLayout(Btn.getObject(), LPBtn); }
	public int getY() { return LPBtn.y; }
	public void setY(int Y) { LPBtn.y = Y; OverlayWindow.WM.updateViewLayout(Btn.getObject(), LPBtn); }
	public void  SetPosition(int X, int Y) {
		LPBtn.x = X;
		LPBtn.y = Y;
		OverlayWindow.WM.updateViewLayout(Btn.getObject(), LPBtn);
	}
	public int getWidth() { return LPBtn.width; }
	public void setWidth(int Largeur) { LPBtn.width = Largeur; OverlayWindow.WM.updateViewLayout(Btn.getObject(), LPBtn); }
	public int getHeight() { return LPBtn.height; }
	public void setHeight(int Hauteur) {LPBtn.height = Hauteur; OverlayWindow.WM.updateViewLayout(Btn.getObject(), LPBtn); }
	public void SetSize(int Largeur, int Hauteur) {
		LPBtn.width = Largeur;
		LPBtn.height = Hauteur;
		OverlayWindow.WM.updateViewLayout(Btn.getObject(), LPBtn);
	}
}
