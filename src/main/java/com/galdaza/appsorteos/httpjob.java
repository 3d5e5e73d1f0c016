package com.galdaza.appsorteos;

// Class module HttpJob (B4A's HttpUtils2, kept in the app package): a POST job whose end raises
// JobDone(job) on the module of the BA given to _initialize. Only the members the app calls.

public class httpjob {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
anywheresoftware.b4a.BA ba;
// response of the last finished request; a request still running keeps its own until it ends
private byte[] _response = null;

public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
httputils2service._submitjob(this,_link,(_text == null ? "" : _text).getBytes(java.nio.charset.StandardCharsets.UTF_8));
return "";
}
public String  _getstring() throws Exception{
return _response == null ? "" : new String(_response, java.nio.charset.StandardCharsets.UTF_8);
}
public String  _release() throws Exception{
// frees the finished response only: a request posted again from JobDone goes on
_response = null;
return "";
}
// Called by httputils2service on the main thread when a request has ended.
void _complete(anywheresoftware.b4a.BA _eventba,boolean _ok,String _error,byte[] _body) {
_success = _ok;
_errormessage = _error;
_response = _body;
if (_eventba != null) {
_eventba.raiseEvent(this, "jobdone", this);
}
}
}
