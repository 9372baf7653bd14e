/*
 * Sets rate 0.3 and centers splashpanel in the width by height area without calling scaleAll, so
 * the centering uses the panel's size as it is held in vw.
 */
package gd.tempomaster_pro.designerscripts;

public class LS_splash {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float scalerate) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// Width 1080 and a panel 400 wide give left 540 - 200 = 340.
vw.get("splashpanel").vw.setLeft(((int)((width*0.5d)-((double)(vw.get("splashpanel").vw.getWidth()/2)))));
 // Height 1920 and a panel 601 high give 960 - 300 = 660.
 vw.get("splashpanel").vw.setTop(((int)((height*0.5d)-((double)(vw.get("splashpanel").vw.getHeight()/2)))));
}
}
