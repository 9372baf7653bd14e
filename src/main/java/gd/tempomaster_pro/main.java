/*
 * Android activity that hosts the app's tool screen and forwards its lifecycle to the B4A runtime
 * as named events, which the static underscore subs below handle. onCreate builds the process-wide
 * BA once, starts the starter service if it has not run, and runs each module's process globals
 * once per process. It then creates this instance's view wrappers and raises activity_create.
 * onResume, onPause and the permission callback raise activity_resume, activity_pause and
 * activity_permissionresult the same way. The static fields hold state that the overlay service
 * also reads and writes, such as settings, position and the recording flag.
 */
package gd.tempomaster_pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class main extends Activity {
	/**
	 * The instance in the foreground, or null after onPause; the static subs reach views and
	 * activityBA through it.
	 */
	public static main mostCurrent;
	/**
	 * True only for the first onCreate of the process; it is passed to activity_create as the
	 * first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate and kept for the whole process, so later instances reuse it
	 * and its sub table.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gd.tempomaster_pro", "gd.tempomaster_pro.main");
			processBA.loadHtSubs(this.getClass());
		}
        // Events raised during creation see the activity as paused until onResume clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The starter service runs before any activity; it is started here when it is not there yet.
		if (starter.processBA == null)
			startService(new Intent(this, starter.class));
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "gd.tempomaster_pro", "gd.tempomaster_pro.main");
        _activity = new ActivityWrapper();
        _activity.Initialize(activityBA, "activity");
        // Process globals must run before activity_create, because it reads _basedir, _foldername
        // and _stringhelper, which they set; initializeGlobals then creates this instance's view
        // wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        processBA.runHook("onresume", this, null);
	}
	@Override
	public void onPause() {
		super.onPause();
        // onPause can arrive for an instance whose onCreate never reached the wrapper, or that a
        // newer instance has already replaced as mostCurrent; both return without raising
        // activity_pause.
        if (_activity == null) return;
        if (this != mostCurrent) return;
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that static subs do not reach the views of this paused instance.
        mostCurrent = null;
        processBA.runHook("onpause", this, null);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each requested
			// permission raises its own event with a granted flag.
			processBA.raiseEvent(null, "activity_permissionresult", permissions[i], grantResults[i] == 0);
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    private void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a failure in a module's globals is rethrown once as
        // a RuntimeException and is not retried on the next onCreate.
        if (main.processGlobalsRun == false) {
	    	main.processGlobalsRun = true;
		    try {
		        main._process_globals();
starter._process_globals();
svcoverlayinfo._process_globals();
		    } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds settings.ini; set to the same internal folder as _basedir, which holds the _foldername
 * tree with GPX inside.
 */
public static String _appdir = "";
public static String _basedir = "";
public static String _foldername = "";
public static String _settingsline = "";
/**
 * Code that edits _settingsline sets this; _inischreiben writes the file only while it is true.
 */
public static boolean _settingschanged = false;
/**
 * While true, _letztercheck leaves the current views in place.
 */
public static boolean _colorsetupopen = false;
public static boolean _activityresumed = false;
public static int _pausedcount = 0;
public static boolean _isfirstfix = false;
public static double _latitude = 0;
public static double _longitude = 0;
public static double _prevlatitude = 0;
public static double _prevlongitude = 0;
public static double _speed = 0;
public static double _bearing = 0;
public static double _altitude = 0;
public static double _totaldistance = 0;
public static boolean _speedvalid = false;
public static double _recordlatitude = 0;
public static double _recordlongitude = 0;
public static anywheresoftware.b4a.gnss.LocationWrapper _previouslocation = null;
public static anywheresoftware.b4a.gnss.LocationWrapper _currentlocation = null;
public static boolean _recording = false;
public static boolean _suppressed = false;
public static String _maxspeedmode = "";
public static String _maxspeedvalue = "";
public static int _gaugecolor = 0;
public static int _speedlabelcolor = 0;
public static int _kmstandcolor = 0;
public static int _gaugeaccentcolor = 0;
public static int _gaugedetailcolor = 0;
public static int _kmstandaltcolor = 0;
public static String _needleimage = "";
public static gd.tempomaster_pro.stringhelper _stringhelper = null;
public static b4a.translator.Translator _translator = null;
public static anywheresoftware.b4a.objects.Accessibility _accessibility = null;
public static b4a.flm.overlaywdw.OverlayPermission _overlaypermission = null;
public gd.tempomaster_pro.colorpalette _colorpalette = null;
public anywheresoftware.b4a.objects.PanelWrapper _toolmenuvert = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncolors = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrecord = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnftp = null;
public gd.tempomaster_pro.starter _starter = null;
public gd.tempomaster_pro.svcoverlayinfo _svcoverlayinfo = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// The GPX folder holds the raw waypoint files and the finished tracks.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basedir+"/"+_foldername,"GPX")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_basedir,_foldername+"/GPX");};
// The settings written by inischreiben are read back; fields 37..42 and 45 are those of the colour setup.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_appdir,"settings.ini")) { 
_settingsline = anywheresoftware.b4a.keywords.Common.File.ReadString(_appdir,"settings.ini");
// splitfield counts fields from 1, so field 37 is the text after the 36th ";" up to the next one.
// A field past the end of the line comes back as "", which Double.parseDouble rejects with a
// NumberFormatException.
_gaugecolor = (int)(Double.parseDouble(_stringhelper._splitfield(_settingsline,";",(int) (37))));
_speedlabelcolor = (int)(Double.parseDouble(_stringhelper._splitfield(_settingsline,";",(int) (38))));
_kmstandcolor = (int)(Double.parseDouble(_stringhelper._splitfield(_settingsline,";",(int) (39))));
_gaugeaccentcolor = (int)(Double.parseDouble(_stringhelper._splitfield(_settingsline,";",(int) (40))));
_gaugedetailcolor = (int)(Double.parseDouble(_stringhelper._splitfield(_settingsline,";",(int) (41))));
// Kept as text: the asset file name that the gauges load as their needle.
_needleimage = _stringhelper._splitfield(_settingsline,";",(int) (42));
_kmstandaltcolor = (int)(Double.parseDouble(_stringhelper._splitfield(_settingsline,";",(int) (45))));
 };
// The overlay permission is asked once, at the first start.
if (_firsttime) { 
_overlaypermission.RequestPermission(mostCurrent.activityBA,"OverlayPermission");};
// The tool layout is loaded after the colours are read.
_letztercheck();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Cleared first, so anything that checks _activityresumed sees the pause before a service is
// started or stopped.
_activityresumed = anywheresoftware.b4a.keywords.Common.False;
// While the app is in the background the speed is shown over other apps.
if (_userclosed==anywheresoftware.b4a.keywords.Common.False && _overlaypermission.IsAllowed(processBA)) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svcoverlayinfo.getObject()));};
// Closing the app stops the receiver; Activity_Resume's permission check starts it again.
if (_userclosed) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StopGNSS");};
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only a granted fine-location result starts GNSS; a denial or any other permission does nothing
// here.
if ((_permission).equals(starter._runtimepermissions.getPERMISSION_ACCESS_FINE_LOCATION()) && _result) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StartGNSS");};
return "";
}
public static String  _activity_resume() throws Exception{
// Stops the overlay service that Activity_Pause may have started, now that the activity is in
// front.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._svcoverlayinfo.getObject()));
_activityresumed = anywheresoftware.b4a.keywords.Common.True;
// The outcome comes back through Activity_PermissionResult, which starts GNSS in the starter when
// the permission is granted.
starter._runtimepermissions.CheckAndRequest(mostCurrent.activityBA,starter._runtimepermissions.getPERMISSION_ACCESS_FINE_LOCATION());
return "";
}
public static String  _btncolors_click() throws Exception{
// Opens the colour palette over this activity, with main as the callback and an empty event name.
mostCurrent._colorpalette._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"");
return "";
}
public static String  _btnftp_click() throws Exception{
// Toggles by the server's own _running flag; ftpserver's _start and _stop also return at once when
// the server is already in that state.
if (starter._ftpserver._running) { 
starter._ftpserver._stop();}
else {
starter._ftpserver._start();};
return "";
}
public static String  _btnrecord_click() throws Exception{
// Switching the recording off turns the waypoints into a GPX file.
_recording = anywheresoftware.b4a.keywords.Common.Not(_recording);
if (_recording==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"GPXCreate");};
// Refreshes the button texts right after the toggle.
_showstates();
return "";
}
/**
 * The handler name fits the _StateChanged event that ftpserver raises after each start and stop
 * under the event name ftpserver. The flag argument is unused, because _showstates reads _running
 * itself.
 */
public static String  _ftpserver_statechanged(boolean _running) throws Exception{
_showstates();
return "";
}
public static String  _globals() throws Exception{
// Runs on each onCreate through the "globals" event, so every activity instance gets its own
// wrappers, which a loaded layout then fills.
mostCurrent._colorpalette = new gd.tempomaster_pro.colorpalette();
mostCurrent._toolmenuvert = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btncolors = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrecord = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnftp = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _inischreiben() throws Exception{
// Writes only after a change, then clears the flag, so repeated calls do not rewrite an unchanged
// file.
if (_settingschanged) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(_appdir,"settings.ini",_settingsline);
_settingschanged = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Shows the tool menu unless the colour setup is open.
 */
public static String  _letztercheck() throws Exception{
if (_colorsetupopen) { 
if (true) return "";};
// Removing all views first keeps a repeated call from stacking a second layout on the first.
mostCurrent._activity.RemoveAllViews();
// A screen wider than tall loads the horizontal layout; a square or portrait screen gets the
// vertical one.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width>anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height) { 
mostCurrent._activity.LoadLayout("tools_hor",mostCurrent.activityBA);}
else {
mostCurrent._activity.LoadLayout("tools_vert",mostCurrent.activityBA);};
_showstates();
return "";
}
public static String  _process_globals() throws Exception{
// Both folders point to internal storage, so settings.ini and the GPX tree share one root.
_appdir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_basedir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_foldername = "Tempomaster";
// 78 fields; 37..42 and 45 hold the colours and the needle image of the colour setup.
_settingsline = "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;-14671840;-1;-1;-16711936;-1;nadel_1.png;0;0;-256;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0";
_settingschanged = anywheresoftware.b4a.keywords.Common.False;
_colorsetupopen = anywheresoftware.b4a.keywords.Common.False;
_activityresumed = anywheresoftware.b4a.keywords.Common.False;
_pausedcount = (int) (0);
_isfirstfix = anywheresoftware.b4a.keywords.Common.True;
_previouslocation = new anywheresoftware.b4a.gnss.LocationWrapper();
_currentlocation = new anywheresoftware.b4a.gnss.LocationWrapper();
_recording = anywheresoftware.b4a.keywords.Common.False;
_suppressed = anywheresoftware.b4a.keywords.Common.False;
_maxspeedmode = "1";
_maxspeedvalue = " ";
// Default colours for when settings.ini is absent; Activity_Create overwrites them from the file
// when it exists.
_gaugecolor = (int) (0xff202020);
_speedlabelcolor = (int) (0xffffffff);
_kmstandcolor = (int) (0xffffffff);
_gaugeaccentcolor = (int) (0xff00ff00);
_gaugedetailcolor = (int) (0xffffffff);
_kmstandaltcolor = (int) (0xffffff00);
_needleimage = "nadel_1.png";
// These are process globals, so they outlive each activity instance; Activity_Create needs
// _stringhelper before any layout is loaded.
_stringhelper = new gd.tempomaster_pro.stringhelper();
_translator = new b4a.translator.Translator();
_accessibility = new anywheresoftware.b4a.objects.Accessibility();
_overlaypermission = new b4a.flm.overlaywdw.OverlayPermission();
return "";
}
public static String  _showstates() throws Exception{
// Sets texts on the buttons of the loaded layout, so it is called after LoadLayout and after each
// toggle.
if (_recording) { 
mostCurrent._btnrecord.setText(BA.ObjectToCharSequence("Recording: on"));}
else {
mostCurrent._btnrecord.setText(BA.ObjectToCharSequence("Recording: off"));};
if (starter._ftpserver._running) { 
mostCurrent._btnftp.setText(BA.ObjectToCharSequence("FTP server: on"));}
else {
mostCurrent._btnftp.setText(BA.ObjectToCharSequence("FTP server: off"));};
return "";
}
}
