/*
 * Starter service that builds the process-wide BA once, raises the service_create and
 * service_start events, and owns the GNSS receiver, the FTP server and the track-recording
 * routines. Each GNSS fix reaches _gnss_locationchanged, which updates the position fields kept on
 * main, adds to the total distance and, while recording, appends a line to wegpunkte.dat through
 * _writewaypointline. The two max-speed routines append points to maxspeed.dat. _gpxcreate later
 * reads both files, writes one GPX file, deletes them and caps the name list in gpxdateien.ini at
 * 20 entries. The static routines reach other modules through mostCurrent, so onCreate must have
 * run first.
 */
package gd.tempomaster_pro;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gnss.GNSS;
import anywheresoftware.b4a.gnss.GnssStatusWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
	/**
	 * Forwards any broadcast to this service, putting the received intent inside the start intent
	 * under b4a_internal_intent so handleStart can get it back.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

    }
    /**
     * Set in onCreate to the latest instance; every static routine below goes through it to read
     * and write main, svcoverlayinfo and other modules.
     */
    static starter mostCurrent;
	/**
	 * Shared by the whole process and built only on the first onCreate, so a recreated service
	 * reuses the same BA and its loaded subs.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}

	@Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "gd.tempomaster_pro", "gd.tempomaster_pro.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main's process-global setup by reflection before any sub is loaded; a
                // failure there is rethrown and stops the service from being created.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Collects this class's sub methods so raiseEvent can find service_create,
            // service_start and the other handlers by name.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "gd.tempomaster_pro.starter", processBA, _service, Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raised on every creation, including after the service was recreated while processBA
        // already existed.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper reports that it cannot run the start now, the start is queued until
    	// layouts are ready; the queued runnable raises service_create before handleStart and then
    	// takes itself off the wait list.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
					handleStart(intent);
				}
			})) {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
						processBA.setActivityPaused(false);
		        BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system is not asked to restart the service after it is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (true) {
			processBA.raiseEvent(null, "service_taskremoved");
		}
    }
	private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The start sub is optional; when it declares a parameter, the start intent is first
    	// unwrapped by the helper and passed in, otherwise it is called with none.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw =ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        // Only logs; no destroy event is raised here.
        super.onDestroy();
        if (true) {
			BA.LogInfo("** Service (starter) Destroy (ignored)**");
		}
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means nothing can bind to this service.
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static RuntimePermissions _runtimepermissions = null;
/**
 * Created in _process_globals and initialized in _service_create; _gnssstarted records whether it
 * is currently running.
 */
public static GNSS _gnss = null;
public static boolean _gnssstarted = false;
public static GnssStatusWrapper _gnssstatus = null;
public static ftpserver _ftpserver = null;
public gd.tempomaster_pro.main _main = null;
public gd.tempomaster_pro.svcoverlayinfo _svcoverlayinfo = null;
public gd.tempomaster_pro.svcgm _svcgm = null;
public gd.tempomaster_pro.copy _copy = null;
public gd.tempomaster_pro.s2 _s2 = null;
public gd.tempomaster_pro.vauswahl _vauswahl = null;
public gd.tempomaster_pro.httputils2service _httputils2service = null;
/**
 * Returns True for every error and does no handling of its own.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _gnss_gnssstatus(anywheresoftware.b4a.gnss.GnssStatusWrapper _status) throws Exception{
// Status updates are passed on only while the overlay service is running.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svcoverlayinfo.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svcoverlayinfo.getObject()),"GnssStatus",_status);};
return "";
}
public static String  _gnss_locationchanged(anywheresoftware.b4a.gnss.LocationWrapper _location1) throws Exception{
// without the overlay test file and with the overlay paused, resume the main activity once and skip this point
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._appdir,"tmoverlay.tst")==false && anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svcoverlayinfo.getObject())==true && mostCurrent._main._activityresumed==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._pausedcount = (int) (0);
mostCurrent._main._activityresumed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"Activity_Resume");
if (true) return "";
 };
// A fix without a valid speed changes none of the position fields or distances below.
if (_location1.getSpeedValid()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._main._latitude = _location1.getLatitude();
mostCurrent._main._longitude = _location1.getLongitude();
mostCurrent._main._speed = _location1.getSpeed();
mostCurrent._main._bearing = _location1.getBearing();
mostCurrent._main._altitude = _location1.getAltitude();
// Negative bearings are moved into 0..360, so -30 becomes 330.
if (mostCurrent._main._bearing <0) { 
mostCurrent._main._bearing = mostCurrent._main._bearing +360;};
// the first fix becomes the starting position
if (mostCurrent._main._isfirstfix) { 
mostCurrent._main._isfirstfix = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main._prevlatitude = mostCurrent._main._latitude;
mostCurrent._main._prevlongitude = mostCurrent._main._longitude;
 };
// Both points are rebuilt from the stored numbers so DistanceTo measures from the last accepted
// point, not from the previous fix.
mostCurrent._main._previouslocation.Initialize2(BA.NumberToString(mostCurrent._main._prevlatitude),BA.NumberToString(mostCurrent._main._prevlongitude));
mostCurrent._main._currentlocation.Initialize2(BA.NumberToString(mostCurrent._main._latitude),BA.NumberToString(mostCurrent._main._longitude));
double _afstand = 0;
_afstand = mostCurrent._main._previouslocation.DistanceTo(mostCurrent._main._currentlocation.getObject());
// below 4 m/s a point is only taken after more than 10 m, otherwise after more than 5 m
if (_location1.getSpeed()<4) { 
// A rejected point leaves prevlatitude and prevlongitude unchanged, so small moves add up: at 3
// m/s two fixes 8 m apart are skipped, and one 12 m from the last accepted point is added in full.
if (_afstand>10.0) { 
mostCurrent._main._totaldistance = mostCurrent._main._totaldistance +_afstand;
mostCurrent._main._prevlatitude = mostCurrent._main._latitude;
mostCurrent._main._prevlongitude = mostCurrent._main._longitude;
if (mostCurrent._main._recording ==anywheresoftware.b4a.keywords.Common.True) { 
// Latitude and longitude get exactly 8 decimals, speed exactly 2, and bearing and altitude are
// rounded to whole numbers.
_writewaypointline(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._main._latitude ,(int) (1),(int) (8),(int) (8),anywheresoftware.b4a.keywords.Common.False),anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._main._longitude ,(int) (1),(int) (8),(int) (8),anywheresoftware.b4a.keywords.Common.False),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._main._bearing )),anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._main._speed ,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._main._altitude )));
 };
 };
 }else {
if (_afstand>5.0) { 
mostCurrent._main._totaldistance = mostCurrent._main._totaldistance +_afstand;
mostCurrent._main._prevlatitude = mostCurrent._main._latitude;
mostCurrent._main._prevlongitude = mostCurrent._main._longitude;
if (mostCurrent._main._recording ==anywheresoftware.b4a.keywords.Common.True) { 
_writewaypointline(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._main._latitude ,(int) (1),(int) (8),(int) (8),anywheresoftware.b4a.keywords.Common.False),anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._main._longitude ,(int) (1),(int) (8),(int) (8),anywheresoftware.b4a.keywords.Common.False),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._main._bearing )),anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._main._speed ,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._main._altitude )));
 };
 };
 };
 };
// When the overlay is running it handles the fix; otherwise only the speed flag and the record
// position used by the max-speed routines are updated here.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svcoverlayinfo.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svcoverlayinfo.getObject()),"LocationChanged",_location1);}
else {
if (_location1.getSpeedValid()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._speedvalid = anywheresoftware.b4a.keywords.Common.False;}
else {
mostCurrent._main._speedvalid = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main._recordlatitude = _location1.getLatitude();
mostCurrent._main._recordlongitude = _location1.getLongitude();
 }};
return "";
}
/**
 * Turns the raw track into a GPX file in several passes: it finds the file name, counts points and
 * takes the first and last positions, writes the waypoints, then writes every line again as a
 * track point.
 */
public static String  _gpxcreate() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _in = null;
String _path = "";
String _filenamen = "";
String _line = "";
String _startlat = "";
String _startlon = "";
String _lastlat = "";
String _lastlon = "";
boolean _firstwritedone = false;
int _pointcount = 0;
String _f = "";
String _s = "";
anywheresoftware.b4a.objects.collections.List _fileslist = null;

_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// Every file read or written here lies in the GPX folder under main's base directory and folder
// name.
_path = mostCurrent._main._basedir +"/"+mostCurrent._main._foldername +"/GPX";
_filenamen = "";
_line = "";
// Without wegpunkte.dat nothing is written and maxspeed.dat is left alone.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"wegpunkte.dat")) { 
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,"wegpunkte.dat").getObject()));
_line = "x";
// the time stamp of the first readable point gives the file name
while (_line!= null) {
// A line that fails to split or is shorter than 19 characters is logged and the next one is tried;
// after ReadLine returns null the loop ends on that pass.
_line = _in.ReadLine();
try {
_filenamen = mostCurrent._main._stringhelper._splitfield(_line,";",(int) (3));
// The time field is cut to yyyy-MM-ddTHH:mm:ss, dropping the trailing Z, and then becomes
// yyyy-MM-dd_HH-mm-ss.gpx.
_filenamen = _filenamen.substring((int) (0),(int) (19));
_filenamen = _filenamen.replace("T","_");
_filenamen = _filenamen.replace(":","-");
_filenamen = _filenamen+".gpx";
if (true) break;
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
anywheresoftware.b4a.keywords.Common.LogImpl("87864344",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),(int) (0));
 };
 }
;
_in.Close();
// No line gave a name, so both raw files are dropped and no GPX is written.
if (_filenamen.equals("")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"wegpunkte.dat");
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"maxspeed.dat");
if (true) return "";
 };
// The second pass starts with _line still holding the line the first pass broke on, so its loop is
// entered.
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,"wegpunkte.dat").getObject()));
_startlat = "";
_startlon = "";
_lastlat = "";
_lastlon = "";
_firstwritedone = anywheresoftware.b4a.keywords.Common.False;
_pointcount = (int) (0);
while (_line!= null) {
_line = _in.ReadLine();
if (_line!= null) { 
try {
if (_firstwritedone==anywheresoftware.b4a.keywords.Common.False) { 
_startlat = mostCurrent._main._stringhelper._splitfield(_line,";",(int) (1));
_startlon = mostCurrent._main._stringhelper._splitfield(_line,";",(int) (2));
_firstwritedone = anywheresoftware.b4a.keywords.Common.True;
 }else {
_lastlat = mostCurrent._main._stringhelper._splitfield(_line,";",(int) (1));
_lastlon = mostCurrent._main._stringhelper._splitfield(_line,";",(int) (2));
 };
// Counts every non-null line whose fields could be split, including the starting point.
_pointcount = (int) (_pointcount+1);
 } 
       catch (Exception e79) {
			processBA.setLastException(e79);
anywheresoftware.b4a.keywords.Common.LogImpl("87864372",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),(int) (0));
 };
 };
 }
;
// With a single usable line, the end point falls back to the start point.
if (_lastlat== null || _lastlat.equals("")) { 
_lastlat = _startlat;
_lastlon = _startlon;
 };
_in.Close();
// tracks with fewer than 5 points are discarded
if (_pointcount<5) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"wegpunkte.dat");
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"maxspeed.dat");
if (true) return "";
 };
// Opened in append mode, so a name that already exists gets the new content added after its old
// content.
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path,_filenamen,anywheresoftware.b4a.keywords.Common.True).getObject()));
_out.WriteLine("<?xml version="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"1.0"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" encoding="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"UTF-8"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" standalone="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"no"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" ?>");
_out.WriteLine("<gpx xmlns="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"http://www.topografix.com/GPX/1/1"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" version="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"1.1"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" creator="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"Tempomaster"+anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
_out.WriteLine("    xmlns:xsi="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"http://www.w3.org/2001/XMLSchema-instance"+anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
_out.WriteLine("    xsi:schemaLocation="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
// The start point is written as waypoint A and the end point as B, with the max-speed points
// between them.
_out.WriteLine("<wpt lat="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+_startlat+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" lon="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+_startlon+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_out.WriteLine(anywheresoftware.b4a.keywords.Common.Chr((int) (9))+"<name>  (A)  </name>");
_out.WriteLine("</wpt>");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"maxspeed.dat")) { 
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,"maxspeed.dat").getObject()));
_line = _in.ReadLine();
while (_line!= null) {
try {
// Field 3 of each maxspeed.dat line, the speed text, becomes the waypoint name.
_out.WriteLine("<wpt lat="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (1))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" lon="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (2))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_out.WriteLine(anywheresoftware.b4a.keywords.Common.Chr((int) (9))+"<name>  ("+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (3))+")  </name>");
_out.WriteLine("</wpt>");
 } 
       catch (Exception e103) {
			processBA.setLastException(e103);
anywheresoftware.b4a.keywords.Common.LogImpl("87864413",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),(int) (0));
 };
_line = _in.ReadLine();
 }
;
_in.Close();
 };
_out.WriteLine("<wpt lat="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+_lastlat+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" lon="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+_lastlon+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_out.WriteLine(anywheresoftware.b4a.keywords.Common.Chr((int) (9))+"<name>  (B)  </name>");
_out.WriteLine("</wpt>");
_out.WriteLine("<trk>");
_out.WriteLine("  <trkseg>");
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,"wegpunkte.dat").getObject()));
_line = _in.ReadLine();
while (_line!= null) {
try {
// Fields 1 to 6 follow the order that _writewaypointline writes: latitude, longitude, time,
// bearing, speed, altitude.
_out.WriteLine("  <trkpt lat="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (1))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" lon="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (2))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><time>"+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (3))+"</time>"+"<course>"+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (4))+"</course>"+"<speed>"+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (5))+"</speed>"+"<ele>"+mostCurrent._main._stringhelper._splitfield(_line,";",(int) (6))+"</ele></trkpt>");
 } 
       catch (Exception e124) {
			processBA.setLastException(e124);
anywheresoftware.b4a.keywords.Common.LogImpl("87864436",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),(int) (0));
 };
_line = _in.ReadLine();
 }
;
_in.Close();
_out.WriteLine("  </trkseg>");
_out.WriteLine("</trk>");
_out.WriteLine("</gpx>");
_out.Close();
// Both raw files are removed only after the GPX file has been closed.
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"wegpunkte.dat");
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"maxspeed.dat");
// Each new file name is appended as one line, so the list runs from oldest to newest.
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._basedir +"/"+mostCurrent._main._foldername +"/GPX","gpxdateien.ini",anywheresoftware.b4a.keywords.Common.True).getObject()));
_out.WriteLine(_filenamen);
_out.Close();
_fileslist = new anywheresoftware.b4a.objects.collections.List();
_fileslist.Initialize();
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._main._basedir +"/"+mostCurrent._main._foldername +"/GPX","gpxdateien.ini").getObject()));
_line = _in.ReadLine();
while (_line!= null) {
_fileslist.Add((Object)(_line));
_line = _in.ReadLine();
 }
;
_in.Close();
// keep at most 20 GPX files: the oldest one is deleted together with its audio files
if (_fileslist.getSize()>20) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,BA.ObjectToString(_fileslist.Get((int) (0))))) { 
_in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,BA.ObjectToString(_fileslist.Get((int) (0)))).getObject()));
_s = "";
_line = _in.ReadLine();
while (_line!= null) {
if (_line.contains("audio")) { 
// Takes the text from audio up to and including .wav as the file name to delete from the GPX
// folder.
_s = _line.substring(_line.indexOf("audio"),_line.indexOf(".wav")+4);
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_s);
 };
_line = _in.ReadLine();
 }
;
_in.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(_path,BA.ObjectToString(_fileslist.Get((int) (0))));
 };
// Only one entry is removed per call, so a list that has grown past 21 names shrinks by one each
// time.
_fileslist.RemoveAt((int) (0));
// Opened without append, so the remaining names replace the old contents of the list.
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._basedir +"/"+mostCurrent._main._foldername +"/GPX","gpxdateien.ini",anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final anywheresoftware.b4a.BA.IterableList group55 = _fileslist;
final int groupLen55 = group55.getSize()
;int index55 = 0;
;
for (; index55 < groupLen55;index55++){
_f = BA.ObjectToString(group55.Get(index55));
_out.WriteLine(_f);
 }
};
_out.Close();
 };
 };
return "";
}
/**
 * Appends the current record position with a speed text to maxspeed.dat, writing nothing while
 * main._suppressed is True.
 */
public static String  _maxspeedpunktschreiben() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _maxspeedvalue = "";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
if (mostCurrent._main._suppressed ==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
_maxspeedvalue = "";
if (mostCurrent._main._maxspeedmode .equals("1")) { 
// In mode 1 the overlay's speed label and unit are used, for example a label of 87 and unit km/h
// give 87[km/h].
_maxspeedvalue = mostCurrent._svcoverlayinfo._speedlabel +"["+mostCurrent._svcoverlayinfo._speedunit +"]";
 }else {
// A value of one space is written as 0.
if (mostCurrent._main._maxspeedvalue .equals(" ")) { 
_maxspeedvalue = "0";}
else {
_maxspeedvalue = mostCurrent._main._maxspeedvalue ;};
 };
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._basedir +"/"+mostCurrent._main._foldername +"/GPX","maxspeed.dat",anywheresoftware.b4a.keywords.Common.True).getObject()));
_out.WriteLine(BA.NumberToString(mostCurrent._main._recordlatitude)+";"+BA.NumberToString(mostCurrent._main._recordlongitude)+";"+_maxspeedvalue);
_out.Close();
return "";
}
/**
 * Same as _maxspeedpunktschreiben but always takes the speed text from main, without the mode 1
 * branch.
 */
public static String  _maxspeedpunktschreiben2() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _maxspeedvalue = "";
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
if (mostCurrent._main._suppressed ==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
_maxspeedvalue = "";
if (mostCurrent._main._maxspeedvalue .equals(" ")) { 
_maxspeedvalue = "0";}
else {
_maxspeedvalue = mostCurrent._main._maxspeedvalue ;};
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._basedir +"/"+mostCurrent._main._foldername +"/GPX","maxspeed.dat",anywheresoftware.b4a.keywords.Common.True).getObject()));
_out.WriteLine(BA.NumberToString(mostCurrent._main._recordlatitude)+";"+BA.NumberToString(mostCurrent._main._recordlongitude)+";"+_maxspeedvalue);
_out.Close();
return "";
}
/**
 * Creates the shared objects; _service_create then initializes them, so it must run after this.
 */
public static String  _process_globals() throws Exception{
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_gnss = new anywheresoftware.b4a.gnss.GNSS();
_gnssstarted = false;
_gnssstatus = new anywheresoftware.b4a.gnss.GnssStatusWrapper();
_ftpserver = new gd.tempomaster_pro.ftpserver();
return "";
}
public static String  _service_create() throws Exception{
// The GNSS prefix routes its events to _gnss_gnssstatus and _gnss_locationchanged.
_gnss.Initialize("GNSS");
// The FTP server raises its events to main under the FTPServer prefix.
_ftpserver._initialize(processBA,mostCurrent._main.getObject(),"FTPServer");
_ftpserver.setPorts((int) (2121),(int) (2021),(int) (2121));
_ftpserver.setCredentials("tempo","FTP_PASSWORD");
return "";
}
public static String  _service_destroy() throws Exception{
_stopgnss();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * The flag keeps a second call from starting the receiver again; zero time and zero distance ask
 * for every fix.
 */
public static String  _startgnss() throws Exception{
if (_gnssstarted==anywheresoftware.b4a.keywords.Common.False) { 
_gnss.Start(processBA,(long) (0),(float) (0));
_gnssstarted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Stops the receiver only if _startgnss started it and clears the flag so it can be started again.
 */
public static String  _stopgnss() throws Exception{
if (_gnssstarted==anywheresoftware.b4a.keywords.Common.True) { 
_gnss.Stop();
_gnssstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Appends one semicolon-separated line to wegpunkte.dat: latitude, longitude, UTC time, bearing,
 * speed and altitude, the fields _gpxcreate reads back.
 */
public static String  _writewaypointline(String _breite,String _laenge,String _richtung,String _speed,String _hoehe) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _time = "";
long _now = 0L;
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._basedir +"/"+mostCurrent._main._foldername +"/GPX","wegpunkte.dat",anywheresoftware.b4a.keywords.Common.True).getObject()));
// Every part is read in UTC, as the Z says, from one DateTime.Now; month, day, hour, minute and
// second are padded to two digits, so March gives "03".
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone((double) (0));
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_time = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now))+"-"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now),(int) (2),(int) (0))+"-"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_now),(int) (2),(int) (0))+"T"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_now),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_now),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_now),(int) (2),(int) (0))+"Z";
_out.WriteLine(_breite+";"+_laenge+";"+_time+";"+_richtung+";"+_speed+";"+_hoehe);
_out.Close();
return "";
}
}
