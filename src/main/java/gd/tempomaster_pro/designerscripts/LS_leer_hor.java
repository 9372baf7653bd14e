/*
 * Scales the views in vw at rate 0.3 and positions none of them afterwards.
 */
package gd.tempomaster_pro.designerscripts;

public class LS_leer_hor {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vw, int width, int height, float scalerate) throws Exception{
// The rate is set before scaleAll so that the following call scales with 0.3.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vw);
}
}
