/*
 * Scales the views at rate 0.3 and centers toolmenuvert horizontally only, so its top stays where
 * the layout and scaling left it.
 */
package gd.tempomaster_pro.designerscripts;

public class LS_tools_vert {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float scalerate) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vw);
// Width 1080 and a view 501 wide give left 540 - 250 = 290, with int division rounding the half
// down.
vw.get("toolmenuvert").vw.setLeft(((int)((width*0.5d)-((double)(vw.get("toolmenuvert").vw.getWidth()/2)))));
}
}
