/*
 * Runs a colour setup screen for a speed gauge. Six buttons choose which stored colour in main is
 * edited, a hue/saturation palette and a luminance bar change it, and the gauge and labels repaint
 * as it changes. Each colour button loads the current colour into _color with a _mode number, and
 * _updatedisplay converts it with _rgbtohsl into the shared _hue, _saturation and _luminance
 * fields, moves the two markers and redraws the bar. Touch handlers turn positions back into a
 * colour through _hsltorgb and write it to the main field that _mode selects. The hide image
 * copies the colours into main._settingsline with _setentry and calls back into main; _initialize
 * must run first, since it loads the layout and adds the marker panels the other methods move.
 */
package gd.tempomaster_pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class colorpalette extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: filled from this class's methods the first time any instance
     * creates its BA, then reused.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance, but _class_globals runs on every call, so each call
        // resets all state and replaces every view wrapper with a fresh one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gd.tempomaster_pro.colorpalette");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", colorpalette.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _hue, _saturation and _luminance are shared by all colour methods; touch handlers,
 * _drawluminancebar and _hsltorgb use the 0..240 scale, while _rgbtohsl holds them at 0..1 until
 * it scales them at its end.
 */
public float _hue = 0f;
public float _saturation = 0f;
public float _luminance = 0f;
public int _color = 0;
/**
 * 0 until a colour button is pressed; 1..6 choose which main colour field the touch handlers
 * write, and any other value writes nothing.
 */
public int _mode = 0;
public anywheresoftware.b4a.objects.PanelWrapper _colorpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _palette = null;
public anywheresoftware.b4a.objects.PanelWrapper _lumpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _needlepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _cursorpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _colgrafik = null;
public gd.tempomaster_pro.xgauges _xgauge1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _collabspeed = null;
public anywheresoftware.b4a.objects.LabelWrapper _colkmstand = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _colbtnhide = null;
public anywheresoftware.b4a.objects.ButtonWrapper _colbutton1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _colbutton2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _colbutton3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _colbutton4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _colbutton5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _colbutton6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _colbutton7 = null;
public gd.tempomaster_pro.main _main = null;
public gd.tempomaster_pro.svcoverlayinfo _svcoverlayinfo = null;
public gd.tempomaster_pro.starter _starter = null;
public gd.tempomaster_pro.svcgm _svcgm = null;
public gd.tempomaster_pro.copy _copy = null;
public gd.tempomaster_pro.s2 _s2 = null;
public gd.tempomaster_pro.vauswahl _vauswahl = null;
public gd.tempomaster_pro.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_hue = (float) (0);
_saturation = (float) (0);
_luminance = (float) (0);
_color = (int) (0);
_mode = (int) (0);
_colorpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_palette = new anywheresoftware.b4a.objects.PanelWrapper();
_lumpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_needlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_cursorpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_colgrafik = new anywheresoftware.b4a.objects.PanelWrapper();
_xgauge1 = new gd.tempomaster_pro.xgauges();
_collabspeed = new anywheresoftware.b4a.objects.LabelWrapper();
_colkmstand = new anywheresoftware.b4a.objects.LabelWrapper();
_colbtnhide = new anywheresoftware.b4a.objects.ImageViewWrapper();
_colbutton1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_colbutton2 = new anywheresoftware.b4a.objects.ButtonWrapper();
_colbutton3 = new anywheresoftware.b4a.objects.ButtonWrapper();
_colbutton4 = new anywheresoftware.b4a.objects.ButtonWrapper();
_colbutton5 = new anywheresoftware.b4a.objects.ButtonWrapper();
_colbutton6 = new anywheresoftware.b4a.objects.ButtonWrapper();
_colbutton7 = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Each _setentry call rebuilds main._settingsline from its current value, so the seven calls stack
 * up: fields 37 to 42 receive the gauge, speed label, km stand, accent and detail colours and the
 * needle image name, and field 45 the alternative km stand colour.
 */
public String  _colbtnhide_click() throws Exception{
_setentry((int) (37),BA.NumberToString(main._gaugecolor));
_setentry((int) (38),BA.NumberToString(main._speedlabelcolor));
_setentry((int) (39),BA.NumberToString(main._kmstandcolor));
_setentry((int) (40),BA.NumberToString(main._gaugeaccentcolor));
_setentry((int) (41),BA.NumberToString(main._gaugedetailcolor));
_setentry((int) (42),main._needleimage);
_setentry((int) (45),BA.NumberToString(main._kmstandaltcolor));
// The two flags are set before main's "inischreiben" and then "letztercheck" subs are called.
main._colorsetupopen = anywheresoftware.b4a.keywords.Common.False;
main._settingschanged = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,main.getObject(),"inischreiben");
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,main.getObject(),"letztercheck");
return "";
}
/**
 * Enables both touch panels, loads main._gaugecolor and selects mode 1; _updatedisplay moves the
 * markers to that colour, so a luminance-bar touch keeps its hue and saturation.
 */
public String  _colbutton1_click() throws Exception{
_palette.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lumpnl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_color = main._gaugecolor;
_mode = (int) (1);
_updatedisplay();
return "";
}
public String  _colbutton2_click() throws Exception{
_palette.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lumpnl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_color = main._speedlabelcolor;
_mode = (int) (2);
_updatedisplay();
return "";
}
/**
 * Mode 3 also repaints _colkmstand at once with the stored colour, since modes 3 and 6 share that
 * label.
 */
public String  _colbutton3_click() throws Exception{
_palette.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lumpnl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_colkmstand.setTextColor(main._kmstandcolor);
_color = main._kmstandcolor;
_mode = (int) (3);
_updatedisplay();
return "";
}
/**
 * Leaves _mode unchanged, so a following palette or bar touch still edits the colour chosen
 * before.
 */
public String  _colbutton4_click() throws Exception{
// Cycles through the needle images nadel_1.png .. nadel_9.png
if ((main._needleimage).equals("nadel_1.png")) { 
main._needleimage = "nadel_2.png";
 }else if((main._needleimage).equals("nadel_2.png")) { 
main._needleimage = "nadel_3.png";
 }else if((main._needleimage).equals("nadel_3.png")) { 
main._needleimage = "nadel_4.png";
 }else if((main._needleimage).equals("nadel_4.png")) { 
main._needleimage = "nadel_5.png";
 }else if((main._needleimage).equals("nadel_5.png")) { 
main._needleimage = "nadel_6.png";
 }else if((main._needleimage).equals("nadel_6.png")) { 
main._needleimage = "nadel_7.png";
 }else if((main._needleimage).equals("nadel_7.png")) { 
main._needleimage = "nadel_8.png";
 }else if((main._needleimage).equals("nadel_8.png")) { 
main._needleimage = "nadel_9.png";
 }else if((main._needleimage).equals("nadel_9.png")) { 
main._needleimage = "nadel_1.png";
 };
// A name outside the nine in the chain stays as it is, yet is still handed to the gauge, which is
// then redrawn at the preview value 40.
_xgauge1._setneedleimage(main._needleimage);
_xgauge1._getleft();
_xgauge1._setvalue(40);
return "";
}
public String  _colbutton5_click() throws Exception{
_palette.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lumpnl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_color = main._gaugeaccentcolor;
_mode = (int) (4);
_updatedisplay();
return "";
}
public String  _colbutton6_click() throws Exception{
_palette.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lumpnl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_color = main._gaugedetailcolor;
_mode = (int) (5);
_updatedisplay();
return "";
}
/**
 * Same as mode 3 but for the alternative colour, which is shown on the same _colkmstand label.
 */
public String  _colbutton7_click() throws Exception{
_palette.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lumpnl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_colkmstand.setTextColor(main._kmstandaltcolor);
_color = main._kmstandaltcolor;
_mode = (int) (6);
_updatedisplay();
return "";
}
/**
 * Reads the pixel 3 dip in from the top-left corner of the view's canvas bitmap and returns that
 * colour as an int.
 */
public int  _getpixelcolor(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas.Initialize((android.view.View)(_view.getObject()));
return _canvas.getBitmap().GetPixel(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
}
public int[]  _rgbtohsl(int _rgbcolor) throws Exception{
int[] _hsl = null;
int _r = 0;
int _g = 0;
int _b = 0;
float _rf = 0f;
float _gf = 0f;
float _bf = 0f;
float _maxc = 0f;
float _minc = 0f;
float _sum = 0f;
float _diff = 0f;
// Entries 0..2 end up as luminance, saturation and hue scaled to 0..240, entry 3 keeps the blue channel
_hsl = new int[(int) (4)];
// Alpha is placed in entry 0 first and is overwritten by the luminance at the end.
_hsl[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_rgbcolor,(int) (0xff000000)),(int) (24)));
_r = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_rgbcolor,(int) (0x00ff0000)),(int) (16)));
_g = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_rgbcolor,(int) (0x0000ff00)),(int) (8)));
_b = anywheresoftware.b4a.keywords.Common.Bit.And(_rgbcolor,(int) (0x000000ff));
_hsl[(int) (3)] = _b;
// Channels are normalised to 0..1 so the HSL formulas below work on fractions.
_rf = (float) (_r/(double)255.0);
_gf = (float) (_g/(double)255.0);
_bf = (float) (_b/(double)255.0);
_maxc = (float) (anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.Max(_rf,_gf),_bf));
_minc = (float) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Min(_rf,_gf),_bf));
_diff = (float) (_maxc-_minc);
_sum = (float) (_maxc+_minc);
_luminance = (float) (_sum/(double)2.0);
// Grey (max equal to min) and black get no saturation; otherwise the divisor depends on the
// luminance half, e.g. pure red: max 1, min 0, sum 1, luminance 0.5, so saturation is 1/(2-1) = 1.
if (_maxc==_minc || _luminance==0) { 
_saturation = (float) (0);
 }else {
if (_luminance<0.5) { 
_saturation = (float) (_diff/(double)_sum);
 }else {
_saturation = (float) (_diff/(double)(2.0-_sum));
 };
 };
if (_maxc==_minc) { 
_hue = (float) (0);
 }else {
// switchObjectToInt returns the index of the first channel equal to the maximum, so on ties red
// wins over green and green over blue; yellow (1,1,0) takes case 0 and gets (1-0)/1/6 = 1/6, which
// later scales to 40.
switch (BA.switchObjectToInt(_maxc,_rf,_gf,_bf)) {
case 0: {
_hue = (float) ((_gf-_bf)/(double)_diff/6.0);
 break; }
case 1: {
_hue = (float) (((_bf-_rf)/(double)_diff+2.0)/6.0);
 break; }
case 2: {
_hue = (float) (((_rf-_gf)/(double)_diff+4.0)/6.0);
 break; }
}
;
// Case 0 is negative when blue exceeds green; adding 1 wraps it into 0..1.
if (_hue<0) { 
_hue = _hue+1.0f;};
 };
// Markers are placed while the values are still 0..1: luminance 1 puts the needle centre at the
// top of the bar, hue 0 puts the cursor centre at the palette's left edge and saturation 1 at its
// top.
_needlepanel.setTop((int) ((_lumpnl.getHeight()*(1-_luminance)-_needlepanel.getHeight()/(double)2)));
_cursorpanel.setLeft((int) ((_hue*_palette.getWidth())-_cursorpanel.getWidth()/(double)2));
_cursorpanel.setTop((int) ((_palette.getHeight()*(1-_saturation))-_cursorpanel.getHeight()/(double)2));
// Scaling after positioning leaves the fields on the 0..240 scale that _drawluminancebar reads;
// the int casts into the array truncate, so 119.9 becomes 119.
_luminance = (float) (_luminance*240);
_saturation = (float) (_saturation*240);
_hue = (float) (_hue*240);
_hsl[(int) (0)] = (int) (_luminance);
_hsl[(int) (1)] = (int) (_saturation);
_hsl[(int) (2)] = (int) (_hue);
return _hsl;
}
/**
 * Order matters: _drawluminancebar reads the _hue and _saturation that _rgbtohsl has just set.
 */
public String  _updatedisplay() throws Exception{
_rgbtohsl(_color);
_drawluminancebar();
return "";
}
/**
 * Paints the bar one pixel row at a time from the current hue and saturation; row i gets luminance
 * 240*(1-i/height), so row 0 is 240 and, with height 200, row 100 is 120. A bar of height 0 draws
 * nothing.
 */
public String  _drawluminancebar() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
int _i = 0;
long _colorhere = 0L;
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize((android.view.View)(_lumpnl.getObject()));
{
final int step3 = 1;
final int limit3 = (int) (_lumpnl.getHeight()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_colorhere = (long) (_hsltorgb(_hue,_saturation,(float) (240*(1-_i/(double)_lumpnl.getHeight()))));
_c.DrawLine((float) (0),(float) (_i),(float) (_lumpnl.getWidth()),(float) (_i),(int) (_colorhere),(float) (1));
 }
};
return "";
}
// Hue, saturation and luminance are each in the range 0..240
public int  _hsltorgb(float _h,float _s,float _l) throws Exception{
float _r = 0f;
float _g = 0f;
float _b = 0f;
float _q = 0f;
float _p = 0f;
float _hk = 0f;
int _f = 0;
// 240 would give sector 6 after the division by 40 and match no case, so it is wrapped to 0, the
// same hue.
if (_h==240) { 
_h = (float) (0);};
// Splits the 0..240 hue into six sectors of 40 each; the integer part picks the sector and the
// fraction moves within it.
_h = (float) (_h/(double)40);
// q and p are the largest and smallest channel values on 0..255; below mid luminance they are
// l(1+s) and l(1-s), otherwise l+s-ls and 2l-q, with l and s taken as fractions of 240.
if (_l<120) { 
_q = (float) (_l*255*(1+(_s/(double)240))/(double)240);
_p = (float) (_l*255*(1-(_s/(double)240))/(double)240);
 }else {
_q = (float) (((_l/(double)240)*(1-(_s/(double)240))+(_s/(double)240))*255);
_p = (float) ((((_l/(double)240)*(1+(_s/(double)240))-(_s/(double)240))*255));
 };
_hk = _h;
_f = (int) (_hk);
// Each sector holds one channel at q and one at p and moves the third linearly; e.g. h 120, s 240,
// l 120 give q 255, p 0, sector 3 and RGB (0,255,255). The int casts truncate fractional channels.
switch (_f) {
case 0:
_r = _q;
_g = (float) ((_p+_hk*(_q-_p)));
_b = _p;
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 case 1:
_r = (float) ((_p+(2-_hk)*(_q-_p)));
_g = _q;
_b = _p;
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 case 2:
_r = _p;
_g = _q;
_b = (float) ((_p+(_hk-2)*(_q-_p)));
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 case 3:
_r = _p;
_g = (float) ((_p+(4-_hk)*(_q-_p)));
_b = _q;
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 case 4:
_r = (float) ((_p+(_hk-4)*(_q-_p)));
_g = _p;
_b = _q;
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 case 5:
_r = _q;
_g = _p;
_b = (float) ((_p+(6-_hk)*(_q-_p)));
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
}
;
// Reached only when the sector is outside 0..5, e.g. for a hue above 240 or at or below -40.
return 0;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _mcaller,String _cols) throws Exception{
int _breite = 0;
int _hoehe = 0;
// innerInitialize resets every field, so the layout is loaded after it; LoadLayout sets up the
// view fields used below.
innerInitialize(_ba);
_activity.LoadLayout("colsetup",ba);
_colkmstand.setTextSize((float) (_colkmstand.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_collabspeed.setTextSize((float) (_collabspeed.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_colbutton1.setTextSize((float) (_colbutton1.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_colbutton2.setTextSize((float) (_colbutton2.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_colbutton3.setTextSize((float) (_colbutton3.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_colbutton4.setTextSize((float) (_colbutton4.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_colbutton5.setTextSize((float) (_colbutton5.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_colbutton6.setTextSize((float) (_colbutton6.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_colbutton7.setTextSize((float) (_colbutton7.getTextSize()/(double)main._accessibility.GetUserFontScale()));
_breite = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Width;
_hoehe = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba).Height;
main._colorsetupopen = anywheresoftware.b4a.keywords.Common.True;
_mode = (int) (0);
// Puts the hide image 60 dip in from the right and bottom edges.
_colbtnhide.setLeft((int) (_breite-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
_colbtnhide.setTop((int) (_hoehe-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
// Portrait: the gauge takes half the height, sits centred at the top, and the colour controls go
// below it; e.g. 1080x1920 gives size 960, left 60, controls at top 960. Landscape: the gauge
// fills the width left of the controls and is centred vertically, with the controls to its right.
if (_breite<_hoehe) { 
_xgauge1._setsize(anywheresoftware.b4a.keywords.Common.Max(_breite,_hoehe)*0.5);
_xgauge1._settop(0);
_xgauge1._setleft((_breite-_xgauge1._getsize())/(double)2);
_colgrafik.setTop((int) (_xgauge1._getsize()));
_colgrafik.setLeft((int) ((_breite-_colgrafik.getWidth())/(double)2));
 }else {
_xgauge1._setsize(anywheresoftware.b4a.keywords.Common.Max(_breite,_hoehe)-_colgrafik.getWidth());
_xgauge1._settop((_hoehe-_xgauge1._getsize())/(double)2);
_xgauge1._setleft((int) (0));
_colgrafik.setTop((int) ((_hoehe-_colgrafik.getHeight())/(double)2));
_colgrafik.setLeft((int) (_xgauge1._getsize()));
 };
// Scale 0..120 with 13 labels in steps of 10 and three zones of equal size; 40 is the preview
// value used to redraw the gauge everywhere in this class.
_xgauge1._setmaxvalue(120);
_xgauge1._setscalelabels("0|10|20|30|40|50|60|70|80|90|100|110|120");
_xgauge1._setlabelcount(13);
_xgauge1._setlowzone(16.666666666666664);
_xgauge1._setmidzone(16.666666666666664);
_xgauge1._sethighzone(16.666666666666664);
// Label positions are fractions of the gauge size, so they follow either layout branch.
_collabspeed.setLeft((int) (_xgauge1._getsize()*0.4));
_collabspeed.setTop((int) (_xgauge1._getsize()*0.27));
_colkmstand.setLeft((int) (_xgauge1._getleft()+(_xgauge1._getsize()-_colkmstand.getWidth())/(double)2));
_colkmstand.setTop((int) (_xgauge1._getsize()*0.8));
_xgauge1._setvalue(40);
_colbutton1.setText(BA.ObjectToCharSequence(main._translator.GetText("960")));
_colbutton2.setText(BA.ObjectToCharSequence(main._translator.GetText("961")));
_colbutton3.setText(BA.ObjectToCharSequence(main._translator.GetText("962")));
_colbutton4.setText(BA.ObjectToCharSequence(main._translator.GetText("963")));
_colbutton5.setText(BA.ObjectToCharSequence(main._translator.GetText("964")));
_colbutton6.setText(BA.ObjectToCharSequence(main._translator.GetText("965")));
_colbutton7.setText(BA.ObjectToCharSequence(main._translator.GetText("966")));
// Both marker panels are created here with cursor.png and no event name and added as 11 dip
// squares; they must exist before _updatedisplay positions them.
_cursorpanel.Initialize(ba,"");
_cursorpanel.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cursor.png").getObject()));
_palette.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"colorpalette.png").getObject()));
_needlepanel.Initialize(ba,"");
_needlepanel.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cursor.png").getObject()));
_palette.AddView((android.view.View)(_cursorpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)));
_lumpnl.AddView((android.view.View)(_needlepanel.getObject()),(int) (_lumpnl.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_lumpnl.getHeight()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)));
_colkmstand.setTextColor(main._kmstandcolor);
_collabspeed.setTextColor(main._speedlabelcolor);
// Starting colour 0 gives hue, saturation and luminance 0: the needle sits at the bottom of the
// bar, the cursor at the palette's bottom-left, and the bar is drawn as a grey ramp.
_color = (int) (0);
_updatedisplay();
return "";
}
public String  _lumpnl_touch(int _action,float _x,float _y) throws Exception{
// Clamps y to the bar, so drags past it stick at an end; luminance is 240 at the top and 0 at the
// bottom, e.g. height 200 and y 50 give 180. Hue and saturation stay as last set.
if (_y<0) { 
_y = (float) (0);};
if (_y>_lumpnl.getHeight()) { 
_y = (float) (_lumpnl.getHeight());};
_luminance = (float) (240*(_lumpnl.getHeight()-_y)/(double)_lumpnl.getHeight());
_needlepanel.setTop((int) (_y-_needlepanel.getHeight()/(double)2));
_color = _hsltorgb(_hue,_saturation,_luminance);
// A stored value of 0 is replaced by 1
if (_mode==1) { 
if (_color==0) { 
_color = (int) (1);};
main._gaugecolor = _color;
_xgauge1._getleft();
_xgauge1._setvalue(40);
 }else if(_mode==2) { 
if (_color==0) { 
_color = (int) (1);};
main._speedlabelcolor = _color;
_collabspeed.setTextColor(main._speedlabelcolor);
 }else if(_mode==3) { 
if (_color==0) { 
_color = (int) (1);};
main._kmstandcolor = _color;
_colkmstand.setTextColor(main._kmstandcolor);
 }else if(_mode==4) { 
if (_color==0) { 
_color = (int) (1);};
main._gaugeaccentcolor = _color;
_xgauge1._getleft();
_xgauge1._setvalue(40);
 }else if(_mode==5) { 
if (_color==0) { 
_color = (int) (1);};
main._gaugedetailcolor = _color;
_xgauge1._getleft();
_xgauge1._setvalue(40);
 }else if(_mode==6) { 
if (_color==0) { 
_color = (int) (1);};
main._kmstandaltcolor = _color;
_colkmstand.setTextColor(main._kmstandaltcolor);
 };
return "";
}
// Replaces field number _index (1-based, fields 1..78) of the semicolon-separated settings line with _s1
public String  _setentry(int _index,String _s1) throws Exception{
// Every call re-reads main._settingsline, so consecutive calls see each other's changes.
int _i1 = 0;
String _zeile1 = "";
int _i2 = 0;
// Index 1 or below: _s1 becomes field 1 and fields 2..78 follow, each after a ';'.
if (_index<2) { 
{
final int step4 = 1;
final int limit4 = (int) (78);
_i1 = (int) (2) ;
for (;_i1 <= limit4 ;_i1 = _i1 + step4 ) {
_s1 = _s1+";"+main._stringhelper._splitfield(main._settingsline,";",(int) (_i1));
 }
};
 }else {
// Otherwise fields 1.._index-1 each followed by ';', then _s1, then fields _index+1..78 each
// preceded by ';'; e.g. index 38 keeps 37 fields before and 40 after, 78 in all. Fields past 78 in
// the old line are dropped.
_zeile1 = "";
_i2 = (int) (0);
{
final int step9 = 1;
final int limit9 = (int) (_index-1);
_i2 = (int) (1) ;
for (;_i2 <= limit9 ;_i2 = _i2 + step9 ) {
_zeile1 = _zeile1+main._stringhelper._splitfield(main._settingsline,";",_i2)+";";
 }
};
_s1 = _zeile1+_s1;
_zeile1 = "";
{
final int step15 = 1;
final int limit15 = (int) (78);
_i2 = (int) (_index+1) ;
for (;_i2 <= limit15 ;_i2 = _i2 + step15 ) {
_zeile1 = _zeile1+";"+main._stringhelper._splitfield(main._settingsline,";",_i2);
 }
};
_s1 = _s1+_zeile1;
};
main._settingsline = _s1;
return "";
}
public String  _palette_touch(int _action,float _x,float _y) throws Exception{
// Clamps the touch: below zero it becomes zero, past the right or bottom edge it is set half a
// cursor inside that edge.
if (_x<0) { 
_x = (float) (0);};
if (_x>_palette.getWidth()) { 
_x = (float) (_palette.getWidth()-_cursorpanel.getWidth()/(double)2);};
if (_y<0) { 
_y = (float) (0);};
if (_y>_palette.getHeight()) { 
_y = (float) (_palette.getHeight()-_cursorpanel.getHeight()/(double)2);};
// The cursor's top-left is moved up and left from the touch point by 0.9% of the screen width when
// the screen is taller than wide, otherwise by 1.3%.
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)) { 
_cursorpanel.setLeft((int) (_x-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0.9),ba)));
_cursorpanel.setTop((int) (_y-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0.9),ba)));
 }else {
_cursorpanel.setLeft((int) (_x-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1.3),ba)));
_cursorpanel.setTop((int) (_y-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1.3),ba)));
 };
// x maps to hue and height above the bottom to saturation, both 0..240; e.g. width 300, x 150, y 0
// give hue 120 and saturation 240, which with luminance 120 is RGB (0,255,255).
_hue = (float) ((_x*240)/(double)_palette.getWidth());
_saturation = (float) ((((_palette.getHeight()-_y)*240)/(double)_palette.getHeight()));
// A palette pick resets luminance to the middle and centres the needle to match, then redraws the
// bar for the new hue and saturation before the colour is stored.
_luminance = (float) (120);
_needlepanel.setTop((int) (_lumpnl.getHeight()/(double)2-_needlepanel.getHeight()/(double)2));
_color = _hsltorgb(_hue,_saturation,_luminance);
_drawluminancebar();
// A stored value of 0 is replaced by 1
if (_mode==1) { 
if (_color==0) { 
_color = (int) (1);};
main._gaugecolor = _color;
_xgauge1._getleft();
_xgauge1._setvalue(40);
 }else if(_mode==2) { 
if (_color==0) { 
_color = (int) (1);};
main._speedlabelcolor = _color;
_collabspeed.setTextColor(_color);
 }else if(_mode==3) { 
if (_color==0) { 
_color = (int) (1);};
main._kmstandcolor = _color;
_colkmstand.setTextColor(_color);
 }else if(_mode==4) { 
if (_color==0) { 
_color = (int) (1);};
main._gaugeaccentcolor = _color;
_xgauge1._getleft();
_xgauge1._setvalue(40);
 }else if(_mode==5) { 
if (_color==0) { 
_color = (int) (1);};
main._gaugedetailcolor = _color;
_xgauge1._getleft();
_xgauge1._setvalue(40);
 }else if(_mode==6) { 
if (_color==0) { 
_color = (int) (1);};
main._kmstandaltcolor = _color;
_colkmstand.setTextColor(_color);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the runtime and returns SubNotFound for every name, so no sub is run from
// here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
