/*
 * Common contract of OverlayWindow and OverlayButton: initialization with left, top, width and
 * height, then getters and setters for position and size.
 */
package b4a.flm.overlaywdw;

import anywheresoftware.b4a.BA;

public interface OverlayObject {
	public void Initialize(BA ba, int Gauche, int Haut, int Largeur, int Hauteur, final String EventPrefix);
	boolean IsInitialized();
	int getX();
	void setX(int x);
	int getY();
	void setY(int y);
	void SetPosition(int x, int y);
	int getWidth();
	void setWidth(int w);
	int getHeight();
	void setHeight(int h);
	void SetSize(int w, int h);
}
