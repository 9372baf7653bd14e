package gd.tempomaster_pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Text helpers shared by the modules.
 */
public class stringhelper extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Returns field _n (1-based) of _text split at _separator, or "" when the text has fewer fields.
 */
public String  _splitfield(String _text,String _separator,int _n) throws Exception{
int _start = 0;
int _ende = 0;
int _i = 0;
_start = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (_n-1);
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Each search starts just past the previous separator, so separators longer than one character
// work.
_start = _text.indexOf(_separator,_start);
if (_start==-1) { 
if (true) return "";};
_start = (int) (_start+_separator.length());
 }
};
_ende = _text.indexOf(_separator,_start);
if (_ende==-1) { 
_ende = _text.length();};
return _text.substring(_start,_ende);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
