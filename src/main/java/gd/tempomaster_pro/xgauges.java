/*
 * Custom view that draws a round gauge onto a canvas over its base panel. The designer hands over
 * the panel through _designercreateview. Setters store the maximum, tick count, labels, zone sizes
 * and needle image, but only _setvalue calls _draw, so other changes appear at the next value.
 * _draw paints the disc, three zone arcs through _drawarc, evenly spaced ticks with labels, and
 * the needle, all placed by _angleof on a sweep from -135 to +135 degrees. Colours come from
 * main's static fields at each draw.
 */
package gd.tempomaster_pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Round gauge custom view: a dial in main's gauge colour, the low, mid and high zones at the end
 * of the scale in the accent colour, the scale in the detail colour and the needle image turned
 * to the value. The dial sweeps 270 degrees; setting the value redraws it.
 */
public class xgauges extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance; the first instance to initialise loads it from the
     * class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gd.tempomaster_pro.xgauges");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
/**
 * The value at the end of the scale, 100 after _initialize; the needle stops there.
 */
public double _maxvalue = 0;
public String _scalelabels = "";
/**
 * Number of ticks; 0 after _initialize, so no ticks are drawn until it is set.
 */
public int _labelcount = 0;
/**
 * Zone sizes are in percent of the scale, counted back from its end.
 */
public double _lowzone = 0;
public double _midzone = 0;
public double _highzone = 0;
public String _needleimage = "";
public double _value = 0;
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
_maxvalue = 100;
_labelcount = (int) (0);
// Copies main's needle file name at this moment; later changes in main reach this gauge only
// through _setneedleimage.
_needleimage = main._needleimage;
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,java.util.Map _props) throws Exception{
// Every size, position and draw call uses this panel, so the designer must call this first.
_mbase = (anywheresoftware.b4a.objects.PanelWrapper)(_base);
return "";
}
public double  _getsize() throws Exception{
// The width stands for the size: _setsize keeps the panel square, and _draw centres on half the
// width on both axes.
return _mbase.getWidth();
}
public String  _setsize(double _size) throws Exception{
_mbase.setWidth((int) (_size));
_mbase.setHeight((int) (_size));
return "";
}
public double  _getleft() throws Exception{
return _mbase.getLeft();
}
public String  _setleft(double _left) throws Exception{
_mbase.setLeft((int) (_left));
return "";
}
public String  _settop(double _top) throws Exception{
_mbase.setTop((int) (_top));
return "";
}
public String  _setmaxvalue(double _max) throws Exception{
_maxvalue = _max;
return "";
}
public String  _setscalelabels(String _labels) throws Exception{
_scalelabels = _labels;
return "";
}
public String  _setlabelcount(int _count) throws Exception{
_labelcount = _count;
return "";
}
public String  _setlowzone(double _percent) throws Exception{
_lowzone = _percent;
return "";
}
public String  _setmidzone(double _percent) throws Exception{
_midzone = _percent;
return "";
}
public String  _sethighzone(double _percent) throws Exception{
_highzone = _percent;
return "";
}
public String  _setneedleimage(String _image) throws Exception{
_needleimage = _image;
return "";
}
public String  _setvalue(double _v) throws Exception{
_value = _v;
// The only setter that redraws.
_draw();
return "";
}
/**
 * Angle in degrees, 0 pointing up, of a fraction 0..1 of the scale.
 */
public double  _angleof(double _fraction) throws Exception{
return -135+270*_fraction;
}
public String  _drawarc(anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs,double _from,double _upto,float _r,float _width) throws Exception{
double _a = 0;
float _c = 0f;
// Centre from the width alone, as in _draw; the arc is drawn as a run of 1-degree line segments at
// radius _r in the accent colour.
_c = (float) (_mbase.getWidth()/(double)2);
_a = _angleof(_from);
// Example: from 0.9 to 1 runs from 108 to 135 degrees, which is 27 segments; equal or reversed
// ends draw nothing. When the span is not a whole number of degrees, the last segment runs up to 1
// degree past upto.
while (_a<_angleof(_upto)) {
_cvs.DrawLine((float) (_c+_r*Math.sin(_a*Math.PI/180)),(float) (_c-_r*Math.cos(_a*Math.PI/180)),(float) (_c+_r*Math.sin((_a+1)*Math.PI/180)),(float) (_c-_r*Math.cos((_a+1)*Math.PI/180)),main._gaugeaccentcolor,_width);
_a = _a+1;
 }
;
return "";
}
public String  _draw() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
float _c = 0f;
float _r = 0f;
double _a = 0;
int _i = 0;
double _start = 0;
String[] _labels = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _needle = null;
// A fresh bitmap each time: the old drawing is not kept under the new one.
_mbase.setColor((int) (0x00000000));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize((android.view.View)(_mbase.getObject()));
// _c is both the x and y of the centre, and the disc radius is 95% of half the width, leaving a
// margin.
_c = (float) (_mbase.getWidth()/(double)2);
_r = (float) (_c*0.95);
_cvs.DrawCircle(_c,_c,_r,main._gaugecolor,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// The zones lie at the end of the scale: low, then mid, then high up to the maximum.
_start = 1-(_lowzone+_midzone+_highzone)/(double)100;
_drawarc(_cvs,_start,_start+_lowzone/(double)100,(float) (_r*0.85),(float) (_r*0.04));
_drawarc(_cvs,_start+_lowzone/(double)100,_start+(_lowzone+_midzone)/(double)100,(float) (_r*0.85),(float) (_r*0.08));
_drawarc(_cvs,_start+(_lowzone+_midzone)/(double)100,1,(float) (_r*0.85),(float) (_r*0.12));
// The "|" is escaped because split takes a regular expression.
_labels = _scalelabels.split("\\|");
{
final int step17 = 1;
final int limit17 = (int) (_labelcount-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
// Ticks are spread evenly: with 5 ticks the fractions are 0, 0.25, 0.5, 0.75 and 1. Max(1, count −
// 1) puts a single tick at fraction 0 instead of dividing by zero.
_a = _angleof(_i/(double)anywheresoftware.b4a.keywords.Common.Max(1,_labelcount-1))*Math.PI/180;
_cvs.DrawLine((float) (_c+_r*0.9*Math.sin(_a)),(float) (_c-_r*0.9*Math.cos(_a)),(float) (_c+_r*Math.sin(_a)),(float) (_c-_r*Math.cos(_a)),main._gaugedetailcolor,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// Ticks beyond the number of labels get no text.
if (_i<_labels.length) { 
// Text sits at 72% of the radius, moved down 5% for the baseline, with a size scaled from the
// radius and the screen density.
_cvs.DrawText(_labels[_i],(float) (_c+_r*0.72*Math.sin(_a)),(float) (_c-_r*0.72*Math.cos(_a)+_r*0.05),android.graphics.Typeface.DEFAULT,(float) (_r/(double)anywheresoftware.b4a.keywords.Common.Density*0.1),main._gaugedetailcolor,android.graphics.Paint.Align.CENTER);};
 }
};
// The needle bitmap is loaded from the assets on every draw.
_needle = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_needleimage);
// The needle fills a box 10% of the radius wide and 1.7 radii tall around the centre and turns
// with the value. Example: max 100 and value 50 point straight up, and any value above the maximum
// pins it at 135 degrees.
_cvs.DrawBitmapRotated((android.graphics.Bitmap)(_needle.getObject()),null,new android.graphics.Rect((int) (_c-_r*0.05),(int) (_c-_r*0.85),(int) (_c+_r*0.05),(int) (_c+_r*0.85)),(float) (_angleof(anywheresoftware.b4a.keywords.Common.Min(_value,_maxvalue)/(double)_maxvalue)));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound for every sub name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
