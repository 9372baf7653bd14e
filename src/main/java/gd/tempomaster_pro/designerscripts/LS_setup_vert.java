/*
 * Scales the views at rate 0.3 and centers setupmenu horizontally only, so its top stays where the
 * layout and scaling left it.
 */
package gd.tempomaster_pro.designerscripts;

public class LS_setup_vert {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float scalerate) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vw);
// Width 720 and a menu 601 wide give left 360 - 300 = 60, since int division truncates the half.
vw.get("setupmenu").vw.setLeft(((int)((width*0.5d)-((double)(vw.get("setupmenu").vw.getWidth()/2)))));
}
}
