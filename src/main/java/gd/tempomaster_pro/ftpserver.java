/*
 * Runs an FTP server built on Apache FtpServer with a single user account. _initialize stores the
 * callback object and event name. setPorts and setCredentials only store values, and _start reads
 * them when it builds the listener, the passive data port range and the account, then creates and
 * starts the server. _start and _stop each flip _running and raise the event name plus
 * _StateChanged on the callback with the new flag. Each returns at once when the server is already
 * in the requested state, so changed ports or credentials take effect only at the next _start.
 */
package gd.tempomaster_pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Serves the app's folder (with the GPX tracks) over FTP through Apache FtpServer and tells the
 * callback module of each start and stop with the event _StateChanged(Running).
 */
public class ftpserver extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance; the first instance to initialise loads it from the
     * class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gd.tempomaster_pro.ftpserver");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public int _commandport = 0;
public String _passiveports = "";
public String _user = "";
public String _password = "";
public boolean _running = false;
public org.apache.ftpserver.FtpServer _server = null;
/**
 * Must run before _start, which raises its event through ba and the stored callback.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
/**
 * The command port and the range of the passive data ports.
 */
public void setPorts(int _command,int _passivefrom,int _passiveto) throws Exception{
_commandport = _command;
// Example: setPorts(2121, 2300, 2310) stores "2300-2310", the range text that setPassivePorts
// reads in _start.
_passiveports = BA.NumberToString(_passivefrom)+"-"+BA.NumberToString(_passiveto);
}
public void setCredentials(String _username,String _userpassword) throws Exception{
_user = _username;
_password = _userpassword;
}
public String  _start() throws Exception{
org.apache.ftpserver.FtpServerFactory _factory = null;
org.apache.ftpserver.listener.ListenerFactory _listener = null;
org.apache.ftpserver.DataConnectionConfigurationFactory _data = null;
org.apache.ftpserver.usermanager.impl.BaseUser _account = null;
org.apache.ftpserver.ftplet.UserManager _users = null;
// A second _start while running does nothing and raises no event.
if (_running) { 
if (true) return "";};
_factory = new org.apache.ftpserver.FtpServerFactory();
_listener = new org.apache.ftpserver.listener.ListenerFactory();
_listener.setPort(_commandport);
_data = new org.apache.ftpserver.DataConnectionConfigurationFactory();
_data.setPassivePorts(_passiveports);
_listener.setDataConnectionConfiguration(_data.createDataConnectionConfiguration());
_factory.addListener("default",_listener.createListener());
// The one account sees the app's folder, so GPX/ is inside its home.
_account = new org.apache.ftpserver.usermanager.impl.BaseUser();
_account.setName(_user);
_account.setPassword(_password);
_account.setHomeDirectory(main._basedir+"/"+main._foldername);
_users = new org.apache.ftpserver.usermanager.PropertiesUserManagerFactory().createUserManager();
// The fresh user manager holds just this one account, with the name and password stored by
// setCredentials.
_users.save(_account);
_factory.setUserManager(_users);
_server = _factory.createServer();
_server.start();
_running = anywheresoftware.b4a.keywords.Common.True;
// The callback sub gets the running flag as its only argument.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_StateChanged",(Object)(_running));
return "";
}
public String  _stop() throws Exception{
if (_running==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
// Stops the server built by the last _start; the guard above makes _stop before any _start return
// early.
_server.stop();
_running = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_StateChanged",(Object)(_running));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound for every sub name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
