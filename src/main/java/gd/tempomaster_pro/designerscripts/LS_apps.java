/*
 * Scales the views in vw at rate 0.3, then places panel1 so that its center sits at the middle of
 * the width by height area.
 */
package gd.tempomaster_pro.designerscripts;

public class LS_apps {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float scalerate) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vw);
// A missing panel1 entry makes vw.get return null and this line throw; width 720 with a panel 400
// wide gives left 160.
vw.get("panel1").vw.setLeft(((int)((width*0.5d)-((double)(vw.get("panel1").vw.getWidth()/2)))));
 vw.get("panel1").vw.setTop(((int)((height*0.5d)-((double)(vw.get("panel1").vw.getHeight()/2)))));
}
}
