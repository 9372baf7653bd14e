/*
 * Android service that shows a small floating window over other apps with the current speed, the
 * number of satellites used in the fix and a MAX button. Its lifecycle calls are forwarded to the
 * B4A runtime as events. service_create builds the window and its views, service_start opens the
 * window when the overlay permission is granted, and service_destroy closes it. _locationchanged
 * and _gnssstatus update the labels and store speed validity and position in main's fields. The
 * button asks the starter to write a max-speed point, and START_NOT_STICKY keeps Android from
 * restarting the service after it is killed.
 */
package gd.tempomaster_pro;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svcoverlayinfo extends Service{
    /**
     * The running instance, or null after onDestroy; the static subs reach the main and starter
     * module references through it.
     */
    static svcoverlayinfo mostCurrent;
	/**
	 * Made on the first onCreate and kept for the process, together with ServiceHelper.init, so a
	 * restarted service reuses the same sub table.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svcoverlayinfo.class;
	}

	@Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "gd.tempomaster_pro", "gd.tempomaster_pro.svcoverlayinfo");
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Marks the service as running for the runtime; onDestroy clears it and sets the paused
        // flag again.
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (svcoverlayinfo) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// onStart is the older entry point; routing it through onStartCommand gives service_start
		// a single path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	BA.LogInfo("** Service (svcoverlayinfo) Start **");
    	// handleStartIntent turns the start intent into the argument that Service_Start receives.
    	processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svcoverlayinfo) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null makes the service unbindable, so clients can only start and stop it.
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The window, button and labels are process globals, created in _process_globals and set up in
 * Service_Create.
 */
public static b4a.flm.overlaywdw.OverlayWindow _wdw = null;
public static b4a.flm.overlaywdw.OverlayButton _btnmax = null;
public static anywheresoftware.b4a.objects.LabelWrapper _lblspeed = null;
public static anywheresoftware.b4a.objects.LabelWrapper _lblsat = null;
public static String _speedlabel = "";
public static String _speedunit = "";
public gd.tempomaster_pro.main _main = null;
public gd.tempomaster_pro.starter _starter = null;
public static String  _btnmax_click() throws Exception{
// The max-speed point is written by the starter's MaxSpeedPunktSchreiben, not here.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"MaxSpeedPunktSchreiben");
return "";
}
public static String  _gnssstatus(anywheresoftware.b4a.gnss.GnssStatusWrapper _status) throws Exception{
int _used = 0;
int _i = 0;
_used = (int) (0);
{
final int step2 = 1;
// Counts only satellites used in the fix, not all visible ones; with a count of 0 the loop does
// not run and the label reads "Sat: 0".
final int limit2 = (int) (_status.getSatelliteCount()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (_status.UsedInFix(_i)) { 
_used = (int) (_used+1);};
 }
};
_lblsat.setText(BA.ObjectToCharSequence("Sat: "+BA.NumberToString(_used)));
return "";
}
public static String  _locationchanged(anywheresoftware.b4a.gnss.LocationWrapper _location1) throws Exception{
// The speed is shown in whole km/h; the position is kept for the max-speed marks.
if (_location1.getSpeedValid()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._speedvalid = anywheresoftware.b4a.keywords.Common.False;
_speedlabel = "-";}
else {
mostCurrent._main._speedvalid = anywheresoftware.b4a.keywords.Common.True;
// The position is stored only when the speed is valid, so a fix without speed keeps the last
// stored position.
mostCurrent._main._recordlatitude = _location1.getLatitude();
mostCurrent._main._recordlongitude = _location1.getLongitude();
// Example: getSpeed gives metres per second; 13.9 × 3.6 = 50.04, formatted with no decimals and no
// grouping to "50", so the label reads "50 km/h". An invalid speed shows "- km/h".
_speedlabel = anywheresoftware.b4a.keywords.Common.NumberFormat2(_location1.getSpeed()*3.6,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
_speedunit = "km/h";
_lblspeed.setText(BA.ObjectToCharSequence(_speedlabel+" "+_speedunit));
return "";
}
public static String  _process_globals() throws Exception{
_wdw = new b4a.flm.overlaywdw.OverlayWindow();
_btnmax = new b4a.flm.overlaywdw.OverlayButton();
_lblspeed = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsat = new anywheresoftware.b4a.objects.LabelWrapper();
_speedlabel = "";
_speedunit = "";
return "";
}
public static String  _service_create() throws Exception{
// The window sits at 10,100 dip and is 140 wide by 70 high; the two labels split that height into
// 45 and 25.
_wdw.Initialize(processBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)),"");
_wdw.getPanel().setColor((int) (0xc0000000));
_lblspeed.Initialize(processBA,"");
_lblspeed.setTextColor((int) (0xffffffff));
_lblspeed.setTextSize((float) (24));
_wdw.getPanel().AddView((android.view.View)(_lblspeed.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_lblsat.Initialize(processBA,"");
_lblsat.setTextColor((int) (0xffc0c0c0));
_wdw.getPanel().AddView((android.view.View)(_lblsat.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
// The button writes a max-speed mark; bound to the window it opens and closes with it.
_btnmax.Initialize(processBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (175)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"btnMax");
_btnmax.getButton().setText(BA.ObjectToCharSequence("MAX"));
_btnmax.BindTo(_wdw);
return "";
}
public static String  _service_destroy() throws Exception{
// Takes the window off the screen when the service ends.
_wdw.Close();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Without the permission the service still runs, but the window stays closed.
if (mostCurrent._main._overlaypermission.IsAllowed(processBA)) { 
_wdw.Open();};
return "";
}
}
