/*
 * Runs an Android settings screen that reads and writes a SQLite table named parametros, with one
 * row per setting group keyed by id ('EMP', 'IMP', 'REV0', 'CRS', 'RPS', 'MND', 'WWW', 'CDV').
 * onCreate builds the process-wide BA once, then WaitForLayout polls until the root layout has a
 * width and calls afterFirstLayout. afterFirstLayout creates the activity BA, runs _globals and
 * raises activity_create. _activity_create opens the database, loads the layouts, fills the
 * spinners and then calls _leeparametros to copy stored values into the controls; the save button
 * writes them back row by row. Two more buttons download a license file over FTP and draw a QR
 * code of the device id, and every handler shares the static mostCurrent instance and the single
 * cursor _registro.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can hand menu items to this activity. Each Android
 * lifecycle callback is forwarded to processBA as a hook or as a lower-case named event, which the
 * runtime routes to the static handlers further down.
 */
public class parametros extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * event handlers reach every view through it, so they must only run while an instance is
	 * current.
	 */
	public static parametros mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a non-zero
	 * width, so afterFirstLayout runs at most once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the firsttime flag of activity_create and cleared right after it, so the one-time
	 * setup in _activity_create runs once per process, not on every recreation.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide and created only when null, so it outlives activity recreation; every lifecycle
	 * method below assumes onCreate has already set it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes it if it is
     * still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Tri-state cache: null means the lookup for activity_keypress has not run yet, so subExists
     * is called at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	public static Class<?> getObject() {
		return parametros.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first create in a process builds processBA, loads its handler table and sets
        // the device scale. A later create reuses processBA and instead closes a leftover paused
        // instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.parametros");
            processBA.loadHtSubs(this.getClass());
    	    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
    	    BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (parametros).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised create and resume, so events raised
        // meanwhile treat the activity as not ready.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Drops the weak link to the previous activity BA, so nothing reaches the old one until
		// afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The first layout poll is posted here only when startFromActivity returns true.
		WaitForLayout wl = new WaitForLayout();
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. It stops silently if the flag
	 * is already set or no instance is current, so a destroyed activity never gets a late
	 * afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, fixing the root at the size
			// of the first layout pass before any views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Does nothing on an instance that is no longer current, for example one already replaced by a
	 * newer onCreate.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.parametros");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter, so views created for this instance are numbered from 0
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets a SHELL event on the first create and a CREATE event
        // carrying the objects built here, and the activity wrapper is then rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.parametros", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: process globals, then the per-activity _globals wrappers, and only
        // then activity_create, which assumes all those wrappers exist.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (parametros) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent is checked again because it may have changed while activity_create ran; only
		// an instance that is still current goes on to resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (parametros) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later, so menu items
        // added during create are built into the menu. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for the home click exists.
            // Reflection errors are printed and menu building carries on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        // A hook returning true takes over menu creation completely, and the stored items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false when no item was ever added means Android shows no menu.
        if (menuItems == null)
			return false;
        for (final B4AMenuItem bi : menuItems) {
            android.view.MenuItem mi = menu.add(bi.title);
            if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bi.addToBar) {
					    // Items flagged addToBar are asked to appear in the action bar through
					    // reflection, since the call is not linked directly for older API levels.
					    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
            // The event name is lower-cased with the runtime culture. A click raises
            // "<name>_click" with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is routed to activity_actionbarhomeclick; any other item goes to
    // the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook result is ignored and true is always returned, so the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only if a handler exists, which avoids a useless dispatch on
       // every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook can consume the key first. With an activity_keypress handler, Back on API 18 and
        // later is posted to run after this call returns true; any other key is handled
        // synchronously and falls through to the default when not consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
                BA.handler.post(hk);
				return true;
            }
            else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
                    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the key handler either later from the handler queue (run) or immediately (runDirectly);
	 * kc carries the key code for the posted case.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. False with Back finishes the activity, for
			// example the handler returning false for KEYCODE_BACK closes the screen. False with
			// any other key returns false, so onKeyDown falls back to the default.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown without the Back special case: a null or true result from
        // activity_keyup consumes the key, otherwise the default runs.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips everything if create never completed (_activity still null) or another instance is
        // current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (parametros) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (parametros) Pause event (activity is not paused). **");
        // The pause event carries isFinishing as its userclosed argument. Unless dontPause is set,
        // processBA is paused and mostCurrent cleared, and every static handler relies on that.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish remembers this instance, so a later onCreate can finish it
        // if it survives.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that no instance is finished by a later create.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on first activity create
        	// The resume event is posted instead of raised now, and the message checks that this
        	// instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds only a weak reference, so a queued message does not keep a finished activity alive.
      * It unpauses and raises activity_resume only if its activity is still mostCurrent when the
      * message runs.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (parametros) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first. The hook then receives only the request and result
		// codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and rebuilds the per-activity wrapper
	 * objects.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// One activity_permissionresult event is raised for each requested permission, carrying
		// its name and whether its matching grantResults entry is PERMISSION_GRANTED. The two
		// arrays are read by the same index.
		for (int i = 0;i < permissions.length;i++) {
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                {
                Object[] o = new Object[] {permissions[i], true};
                processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
                }
            else {
                Object[] o2 = new Object[] {permissions[i], false};
				processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o2);
			}
		}
	}

	/**
	 * Looks up the class named "<package>.main" by reflection and calls its
	 * initializeProcessGlobals. Any failure, including a missing class or method, is rethrown
	 * unchecked and stops the create.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The static fields from here on are process-wide and set in _process_globals; the instance fields
 * are rebuilt for each activity by _globals.
 */
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.sql.SQL _sql2 = null;
public static anywheresoftware.b4a.objects.Serial _impresora = null;
/**
 * Database directory, set by _base_datos and also used as the parent of the "sorteos" folder that
 * receives the license download.
 */
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonespa = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtiddispositivo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnombrenegocio = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttelefononegocio = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtclientedflt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtmensajefactura = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edturlws = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcodvendedor = null;
public static anywheresoftware.b4a.net.FTPWrapper _ftp = null;
/**
 * Printer name read from the IMP row. On save it is written back unchanged when no paired
 * Bluetooth device exists.
 */
public static String _vnomimpre = "";
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnimpresora = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnpapel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnreportsize = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnmoneda = null;
/**
 * The one cursor shared by every query in this class. Each query is closed before the next
 * setObject, so two queries are never open through it at once.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
/**
 * Replaced in _activity_create by the map that GetPairedDevices returns; its keys are copied in
 * order into _l and into the printer spinner.
 */
public anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
public anywheresoftware.b4a.objects.collections.Map _listamonedamap = null;
public static String _viddisp = "";
/**
 * Reset to false in _globals and set only if at least one paired device was listed. It decides on
 * save whether the printer name comes from the spinner or from _vnomimpre.
 */
public static boolean _vhaydispositivosbt = false;
public anywheresoftware.b4a.objects.collections.List _l = null;
/**
 * One map per row of the monedas table, with keys CMON, NMON, DMON and SMON, added in the same
 * order as the currency spinner entries, so a spinner index is also a list index.
 */
public anywheresoftware.b4a.objects.collections.List _listamoneda = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swtimprime = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swtrevcero = null;
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swtcompartir = null;
public static String _informacion = "";
public static String _vnomarchivo = "";
public anywheresoftware.b4a.objects.StringUtils _encode = null;
public com.rootsoft.imageprocessing.RSImageEffects _rsie = null;
public com.rootsoft.imageprocessing.RSImageProcessing _rsip = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
/**
 * Text, error level, mask pattern and shape passed to the QR drawing routine; _drawqrcode sets
 * them before each draw.
 */
public static String _messageqr = "";
public static String _err = "";
public static int _mask_pattern = 0;
public static String _shape = "";
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _brect = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Module references: _main supplies the device id and the global currency fields that this screen
 * reads and overwrites, _f supplies the text helpers and _qrcode the drawing routine.
 */
public com.galdaza.appsorteos.main _main = null;
public com.galdaza.appsorteos.reportes _reportes = null;
public com.galdaza.appsorteos.f _f = null;
public com.galdaza.appsorteos.ganadores _ganadores = null;
public com.galdaza.appsorteos.ventas _ventas = null;
public com.galdaza.appsorteos.consultas _consultas = null;
public com.galdaza.appsorteos.comisiones _comisiones = null;
public com.galdaza.appsorteos.qrcode _qrcode = null;
public com.galdaza.appsorteos.recorteconsulta _recorteconsulta = null;
public com.galdaza.appsorteos.recortenumero _recortenumero = null;
public com.galdaza.appsorteos.recortesorteo _recortesorteo = null;
public com.galdaza.appsorteos.restringe _restringe = null;
public com.galdaza.appsorteos.sorteos _sorteos = null;
public com.galdaza.appsorteos.httputils2service _httputils2service = null;

/**
 * Opens the database on every create. Only on the first create in the process does it initialize
 * the Bluetooth admin, the serial printer with event prefix "Printer" and the FTP client with
 * prefix "FTP" in passive mode, so download events reach _ftp_downloadcompleted and
 * _ftp_downloadprogress.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_base_datos();
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
_impresora.Initialize("Printer");
_ftp.Initialize(processBA,"FTP","ftp.host.example",(int) (21),"user@host.example","YOUR_FTP_PASSWORD");
_ftp.setPassiveMode(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._activity.LoadLayout("layout4",mostCurrent.activityBA);
// The settings form is loaded into the scroll panel, and the panel height is set to the bottom
// edge of the button panel plus 8 dip. For example, top 600 plus height 100 plus 16 px at density
// 2 gives 716 px, so the buttons can be scrolled into view.
mostCurrent._scrollview4.getPanel().LoadLayout("lay_svParametros",mostCurrent.activityBA);
mostCurrent._scrollview4.getPanel().setHeight((int) (mostCurrent._pnlbotonespa.getTop()+mostCurrent._pnlbotonespa.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
// Sets the date format for the whole process, not only for this screen.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._edttelefononegocio.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
mostCurrent._edtiddispositivo.setText(BA.ObjectToCharSequence(mostCurrent._main._vdevideid));
mostCurrent._spnimpresora.Clear();
mostCurrent._spnpapel.Clear();
mostCurrent._spnreportsize.Clear();
mostCurrent._paireddevices.Initialize();
// The Initialize just above is superseded, since the variable is replaced by the map
// GetPairedDevices returns.
mostCurrent._paireddevices = _impresora.GetPairedDevices();
mostCurrent._l.Initialize();
{
final int step19 = 1;
final int limit19 = (int) (mostCurrent._paireddevices.getSize()-1);
// Loops from 0 to size-1. With no paired device the limit is -1, the body never runs and
// _vhaydispositivosbt stays false.
for (int _i = (int) (0) ; (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19)) ) {
mostCurrent._l.Add(mostCurrent._paireddevices.GetKeyAt(_i));
// Spinner entries are added in the same order as _l, so spinner index i names the same device as
// _l index i; _leeparametros relies on this.
mostCurrent._spnimpresora.Add(BA.ObjectToString(mostCurrent._l.Get(_i)));
_vhaydispositivosbt = anywheresoftware.b4a.keywords.Common.True;
 }
};
// Index order is relied on elsewhere: paper index 0 is "58mm" and 1 is "72mm", and the report-size
// index itself is what the RPS row stores.
mostCurrent._spnpapel.Add("58mm");
mostCurrent._spnpapel.Add("72mm");
mostCurrent._spnreportsize.Add("Normal");
mostCurrent._spnreportsize.Add("Pequeña");
// Must run after the spinners are filled, because it selects entries by index.
_leeparametros();
return "";
}
public static String  _base_datos() throws Exception{
// Database file sorteos.db in the NucleoTCR folder under the external root. The True flag lets the
// SQL wrapper create the file if it does not exist yet.
_sqldatabasepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/NucleoTCR";
_sqldatebasename = "sorteos.db";
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnlicencia_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Descargando licencia..."),anywheresoftware.b4a.keywords.Common.True);
// The file name is built from the device id field, for example id "AB12" gives "t_AB12.encrypted".
// It is downloaded from the server root into the "sorteos" folder beside the database.
_vnomarchivo = "t_"+mostCurrent._edtiddispositivo.getText()+".encrypted";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Buscando archivo..."));
// The download completes asynchronously and its outcome arrives in _ftp_downloadcompleted, so the
// progress dialog is hidden as soon as the call returns rather than when the file is done.
_ftp.DownloadFile(processBA,"/"+_vnomarchivo,anywheresoftware.b4a.keywords.Common.False,_sqldatabasepath+"/sorteos",_vnomarchivo);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _btnqrid_click() throws Exception{
// The image processing object is initialized before _drawqrcode uses it to scale the bitmap, and
// the QR text is the device id currently shown in the field.
mostCurrent._rsip.Initialize();
_messageqr = mostCurrent._edtiddispositivo.getText();
_drawqrcode();
return "";
}
public static String  _btnsalvarpa_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Guardando los datos..."),anywheresoftware.b4a.keywords.Common.True);
// Every row group uses the same pattern: select by id, UPDATE when a row exists, INSERT otherwise,
// then close the cursor. EMP stores name, phone, invoice message and default client in valor1 to
// valor4, and leaves valor5, which holds the license value, untouched.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5  FROM parametros WHERE id = 'EMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?, valor2 = ?, valor3 = ?, valor4 = ? WHERE id = 'EMP'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edtnombrenegocio.getText(),mostCurrent._edttelefononegocio.getText(),mostCurrent._edtmensajefactura.getText(),mostCurrent._edtclientedflt.getText()}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('EMP', ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edtnombrenegocio.getText(),mostCurrent._edttelefononegocio.getText(),mostCurrent._edtmensajefactura.getText(),mostCurrent._edtclientedflt.getText()}));
 };
mostCurrent._registro.Close();
String _vimprime = "";
String _vnombimpre = "";
// Switches are stored as "S" or "N"; _leeparametros treats only an exact "S" as on.
if (mostCurrent._swtimprime.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_vimprime = "S";
 }else {
_vimprime = "N";
 };
// With paired devices the selected spinner name is stored, otherwise the name loaded earlier is
// kept, so opening the screen without Bluetooth devices does not erase the saved printer.
if (_vhaydispositivosbt==anywheresoftware.b4a.keywords.Common.True) { 
_vnombimpre = mostCurrent._spnimpresora.getSelectedItem();
 }else {
_vnombimpre = _vnomimpre;
 };
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5  FROM parametros WHERE id = 'IMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?, valor2 = ?, valor3 = ? WHERE id = 'IMP'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_vimprime,mostCurrent._spnpapel.getSelectedItem(),_vnombimpre}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1, valor2, valor3) VALUES ('IMP', ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_vimprime,mostCurrent._spnpapel.getSelectedItem(),_vnombimpre}));
 };
mostCurrent._registro.Close();
String _vrevcero = "";
if (mostCurrent._swtrevcero.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_vrevcero = "S";
 }else {
_vrevcero = "N";
 };
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'REV0'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery("UPDATE parametros SET valor1 = '"+_vrevcero+"' WHERE id = 'REV0'");
 }else {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('REV0','"+_vrevcero+"')");
 };
mostCurrent._registro.Close();
String _vcompartir = "";
if (mostCurrent._swtcompartir.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_vcompartir = "S";
 }else {
_vcompartir = "N";
 };
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CRS'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery("UPDATE parametros SET valor1 = '"+_vcompartir+"' WHERE id = 'CRS'");
 }else {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('CRS','"+_vcompartir+"')");
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'RPS'")));
if (mostCurrent._registro.getRowCount()>0) { 
// Stores the selected report-size index as text, for example "1" for "Pequeña", which
// _leeparametros parses back into an index.
_sql1.ExecNonQuery("UPDATE parametros SET valor1 = '"+BA.NumberToString(mostCurrent._spnreportsize.getSelectedIndex())+"' WHERE id = 'RPS'");
 }else {
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('RPS','"+BA.NumberToString(mostCurrent._spnreportsize.getSelectedIndex())+"')");
 };
mostCurrent._registro.Close();
// With no currency to choose (-1) the stored currency is kept.
if (mostCurrent._spnmoneda.getSelectedIndex()>=0) { 
// The spinner index picks the matching currency map. Unlike the other rows, MND is only updated,
// never inserted, and the four values are also copied into main's global currency fields for
// immediate use.
mostCurrent._listamonedamap.setObject((java.util.Map)(mostCurrent._listamoneda.Get(mostCurrent._spnmoneda.getSelectedIndex())));
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ?, "+
                     "          valor2 = ?, "+
                     "          valor3 = ?, "+
                     "          valor4 = ? WHERE id = 'MND'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{
                     BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("CMON"))),
                     BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("NMON"))),
                     BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("DMON"))),
                     BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("SMON")))}));
mostCurrent._main._vgcodmoneda /*String*/  = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("CMON")));
mostCurrent._main._vgnombremoneda /*String*/  = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("NMON")));
mostCurrent._main._vgdescrimoneda /*String*/  = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("DMON")));
mostCurrent._main._vgsimbolomoneda /*String*/  = BA.ObjectToString(mostCurrent._listamonedamap.Get((Object)("SMON")));
 };
// text containing '@' must be a valid e-mail before it is stored
if (Double.parseDouble(mostCurrent._f._instr(mostCurrent.activityBA,mostCurrent._edturlws.getText(),"@"))>=0 && mostCurrent._f._esemail(mostCurrent.activityBA,mostCurrent._edturlws.getText())==anywheresoftware.b4a.keywords.Common.False) { 
// On a bad email the WWW row is left as it was, but the saves above have already run and the
// seller code below is still handled. Text without '@' is stored as typed.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El email está incorrecto, favor verificarlo"),BA.ObjectToCharSequence("A T E N C I O N"),mostCurrent.activityBA);
 }else {
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ? WHERE id = 'WWW'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edturlws.getText()}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1) VALUES ('WWW', ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edturlws.getText()}));
 };
mostCurrent._registro.Close();
 };
// Codes longer than four characters are rejected with a message and not stored. Otherwise the code
// is passed through _rellenocero with width 4 and "I", and the result is both shown in the field
// and saved in CDV.
if (mostCurrent._f._len(mostCurrent.activityBA,mostCurrent._edtcodvendedor.getText())>4) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El código de vendedor debe ser máximo de cuatro dígitos, favor corregirlo"),BA.ObjectToCharSequence("A T E N C I O N"),mostCurrent.activityBA);
 }else {
mostCurrent._edtcodvendedor.setText(BA.ObjectToCharSequence(mostCurrent._f._rellenocero(mostCurrent.activityBA,mostCurrent._edtcodvendedor.getText(),(int) (4),BA.ObjectToChar("I"))));
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CDV'")));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE parametros SET valor1 = ? WHERE id = 'CDV'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edtcodvendedor.getText()}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO parametros (id, valor1) VALUES ('CDV', ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edtcodvendedor.getText()}));
 };
mostCurrent._registro.Close();
 };
return "";
}
public static String  _drawqrcode() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _emp = "";
_shape = "s";
// The fixed settings passed to the drawer are shape "s", mask pattern 3 and error level "H", drawn
// black on white for the text in _messageqr.
_mask_pattern = (int) (3);
_err = "H";
mostCurrent._qrcode._draw_qr_code(mostCurrent.activityBA,_messageqr,_err,_mask_pattern,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,_shape);
// The PNG is read from pictures/QRcode.png under the external root.
mostCurrent._b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/pictures/"+"QRcode.png");
mostCurrent._b.setObject((android.graphics.Bitmap)(mostCurrent._rsip.createScaledBitmap(mostCurrent._b.getObject(),(int) (445),(int) (445),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'")));
_emp = "";
{
final int step19 = 1;
final int limit19 = (int) (mostCurrent._registro.getRowCount()-1);
// When several EMP rows exist the last one wins; with none, _emp stays empty and the caption
// starts with " * ID:".
for (int _i = (int) (0) ; (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19)) ) {
mostCurrent._registro.setPosition(_i);
_emp = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
// The view is sized to 500 dip square and the PNG is loaded sampled to that size. A canvas bound
// to the view is then painted white and the bitmap is stretched over the full view rectangle.
mostCurrent._imageview1.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
mostCurrent._imageview1.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/pictures/"+"QRcode.png",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject()));
mostCurrent._b.setObject((android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap()));
mostCurrent._brect.Initialize((int) (0),(int) (0),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._brect.getObject());
// Caption text at x 50 and y 60, 18 pt sans-serif, black, left aligned; for example business
// "Tienda" and id "X1" give "Tienda * ID: X1".
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_emp+" * "+"ID: "+mostCurrent._edtiddispositivo.getText(),(float) (50),(float) (60),anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,(float) (18),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
mostCurrent._imageview1.Invalidate();
mostCurrent._b.setObject((android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap()));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The view's bitmap is saved as pictures/QRcode.jpg at JPEG quality 100, overwriting any earlier
// file. An ACTION_VIEW intent with a file URI and type image/jpeg then opens it in a viewer.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/pictures","QRcode.jpg",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize(_intent.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/pictures","QRcode.jpg"));
_intent.SetType("image/jpeg");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
return "";
}
public static String  _ftp_downloadcompleted(String _servername,boolean _success) throws Exception{
String _sqlupdate = "";
// A failed download shows a message, deletes any partial file and exits the application.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Archivo de licencia no encontrado"),anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sqldatabasepath+"/sorteos",_vnomarchivo)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_sqldatabasepath+"/sorteos",_vnomarchivo);
 };
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
// Success still requires a non-empty file. The file's contents are not read, and an empty or
// missing file exits the application just like a failure.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sqldatabasepath+"/sorteos",_vnomarchivo) && anywheresoftware.b4a.keywords.Common.File.Size(_sqldatabasepath+"/sorteos",_vnomarchivo)>0) { 
// the license is stored as the encrypted device id
byte[] _encrypted = mostCurrent._f._encrypt(mostCurrent.activityBA,mostCurrent._edtiddispositivo.getText());
// Stores the Base64 text of _encrypt applied to the device id field into EMP valor5; this is an
// UPDATE only, so without an EMP row nothing is stored.
_sqlupdate = ("UPDATE parametros Set valor5 = '"+mostCurrent._encode.EncodeBase64(_encrypted)+"' WHERE id = 'EMP'");
_sql1.ExecNonQuery(_sqlupdate);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Registrado con éxito!"),anywheresoftware.b4a.keywords.Common.True);
return "";
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Archivo de licencia no encontrado"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 };
return "";
}
public static String  _ftp_downloadprogress(String _servername,long _progress,long _totalsize) throws Exception{
String _msg = "";
// Bytes are shown as rounded thousands, for example progress 15360 of 51200 gives "Descargando 15
// KB de 51 KB". When the total size is 0 or negative the " de ... KB" part is left out.
_msg = ("Descargando "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_progress/(double)1000))+" KB");
if (_totalsize>0) { 
_msg = _msg+(" de "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_totalsize/(double)1000))+" KB");};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs through the "globals" event before each activity_create, giving the new activity fresh
 * wrapper objects. It also resets static fields such as _vnomimpre and _vhaydispositivosbt, so
 * values from a previous instance do not carry over.
 */
public static String  _globals() throws Exception{
mostCurrent._scrollview4 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnlbotonespa = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtiddispositivo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtnombrenegocio = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttelefononegocio = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtclientedflt = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtmensajefactura = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edturlws = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtcodvendedor = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
mostCurrent._printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_vnomimpre = "";
mostCurrent._spnimpresora = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnpapel = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnreportsize = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnmoneda = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._paireddevices = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._listamonedamap = new anywheresoftware.b4a.objects.collections.Map();
_viddisp = "";
_vhaydispositivosbt = false;
mostCurrent._l = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listamoneda = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._swtimprime = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._swtrevcero = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._swtcompartir = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
_informacion = "";
_vnomarchivo = "";
mostCurrent._encode = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._rsie = new com.rootsoft.imageprocessing.RSImageEffects();
mostCurrent._rsip = new com.rootsoft.imageprocessing.RSImageProcessing();
mostCurrent._b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_messageqr = "";
_err = "";
_mask_pattern = 0;
_shape = "";
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._brect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
return "";
}
/**
 * Each section queries one parametros id and loops over its rows, so the last row wins, then falls
 * back to a default when no row exists. Defaults are blank text fields, print switch off, the REV0
 * and CRS switches on, report size 0, and main's device id for _viddisp.
 */
public static String  _leeparametros() throws Exception{
mostCurrent._listamoneda.Initialize();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT idMoneda, nombre, simbolo, descripcion  FROM monedas")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
mostCurrent._registro.setPosition(_i);
// Initialize gives the wrapper a new underlying map, so each entry added to _listamoneda is a
// separate map instead of one map overwritten on every row.
mostCurrent._listamonedamap.Initialize();
mostCurrent._listamonedamap.Put((Object)("CMON"),(Object)(mostCurrent._registro.GetString("idMoneda")));
mostCurrent._listamonedamap.Put((Object)("NMON"),(Object)(mostCurrent._registro.GetString("nombre")));
mostCurrent._listamonedamap.Put((Object)("DMON"),(Object)(mostCurrent._registro.GetString("descripcion")));
mostCurrent._listamonedamap.Put((Object)("SMON"),(Object)(mostCurrent._registro.GetString("simbolo")));
mostCurrent._listamoneda.Add((Object)(mostCurrent._listamonedamap.getObject()));
mostCurrent._spnmoneda.Add(mostCurrent._registro.GetString("nombre"));
// Selects the currency whose idMoneda equals main's current code; with no match the spinner keeps
// its default selection.
if ((mostCurrent._main._vgcodmoneda /*String*/ ).equals(mostCurrent._registro.GetString("idMoneda"))) { 
mostCurrent._spnmoneda.setSelectedIndex(_i);
 };
 }
};
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5  FROM parametros WHERE id = 'EMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step13 = 1;
final int limit13 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
mostCurrent._registro.setPosition(_i);
mostCurrent._edtnombrenegocio.setText(BA.ObjectToCharSequence(mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"))));
mostCurrent._edttelefononegocio.setText(BA.ObjectToCharSequence(mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor2"))));
mostCurrent._edtmensajefactura.setText(BA.ObjectToCharSequence(mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"))));
mostCurrent._edtclientedflt.setText(BA.ObjectToCharSequence(mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor4"))));
 }
};
 }else {
mostCurrent._edtnombrenegocio.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttelefononegocio.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtmensajefactura.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtclientedflt.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE id = 'IMP'")));
// Both spinners start at index 0, so a missing or unmatched printer name falls back to the first
// paired device.
mostCurrent._spnpapel.setSelectedIndex((int) (0));
mostCurrent._spnimpresora.setSelectedIndex((int) (0));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step30 = 1;
final int limit30 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30)) ) {
mostCurrent._registro.setPosition(_i);
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
mostCurrent._swtimprime.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._swtimprime.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// Any stored value other than exactly "58mm" selects index 1, the 72mm entry.
if ((mostCurrent._registro.GetString("valor2")).equals("58mm")) { 
mostCurrent._spnpapel.setSelectedIndex((int) (0));
 }else {
mostCurrent._spnpapel.setSelectedIndex((int) (1));
 };
_vnomimpre = mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"));
 }
};
{
// This search runs only when an IMP row exists. It compares the stored name with each paired
// device in _l, and if names repeat, the last match sets the selection.
final int step43 = 1;
final int limit43 = (int) (mostCurrent._l.getSize()-1);
for (int _i = (int) (0) ; (step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43); _i = ((int)(0 + _i + step43)) ) {
if (_vnomimpre.equals(BA.ObjectToString(mostCurrent._l.Get(_i)))) { 
mostCurrent._spnimpresora.setSelectedIndex(_i);
 };
 }
};
 }else {
mostCurrent._swtimprime.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'REV0'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step50 = 1;
final int limit50 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50); _i = ((int)(0 + _i + step50)) ) {
mostCurrent._registro.setPosition(_i);
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
mostCurrent._swtrevcero.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._swtrevcero.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
 }else {
mostCurrent._swtrevcero.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CRS'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step57 = 1;
final int limit57 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step57 > 0 && _i <= limit57) || (step57 < 0 && _i >= limit57); _i = ((int)(0 + _i + step57)) ) {
mostCurrent._registro.setPosition(_i);
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
mostCurrent._swtcompartir.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._swtcompartir.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
 }else {
mostCurrent._swtcompartir.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'RPS'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step64 = 1;
final int limit64 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64); _i = ((int)(0 + _i + step64)) ) {
mostCurrent._registro.setPosition(_i);
// The stored index is parsed as a double and cast to int, so "1" selects entry 1; non-numeric text
// throws NumberFormatException and ends the load at this point.
mostCurrent._spnreportsize.setSelectedIndex((int) (Double.parseDouble(mostCurrent._registro.GetString("valor1"))));
 }
};
 }else {
mostCurrent._spnreportsize.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor5  FROM parametros WHERE id = 'EMP'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step72 = 1;
final int limit72 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72); _i = ((int)(0 + _i + step72)) ) {
mostCurrent._registro.setPosition(_i);
// _viddisp takes the stored license value from EMP valor5, passed through _validanulo.
_viddisp = mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor5"));
 }
};
 }else {
_viddisp = mostCurrent._main._vdevideid /*String*/ ;
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step80 = 1;
final int limit80 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step80 > 0 && _i <= limit80) || (step80 < 0 && _i >= limit80); _i = ((int)(0 + _i + step80)) ) {
mostCurrent._registro.setPosition(_i);
mostCurrent._edturlws.setText(BA.ObjectToCharSequence(mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"))));
 }
};
 }else {
mostCurrent._edturlws.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._registro.Close();
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'CDV'")));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step88 = 1;
final int limit88 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _i = (int) (0) ; (step88 > 0 && _i <= limit88) || (step88 < 0 && _i >= limit88); _i = ((int)(0 + _i + step88)) ) {
mostCurrent._registro.setPosition(_i);
mostCurrent._edtcodvendedor.setText(BA.ObjectToCharSequence(mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"))));
 }
};
 }else {
mostCurrent._edtcodvendedor.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Runs once per process. It creates the SQL, serial and FTP wrappers, which are only initialized
 * later by _base_datos and the first-time branch of _activity_create.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql2 = new anywheresoftware.b4a.sql.SQL();
_impresora = new anywheresoftware.b4a.objects.Serial();
_sqldatabasepath = "";
_sqldatebasename = "";
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
return "";
}
/**
 * Receives the pause event raised by onPause and does nothing with it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Receives the resume event raised by afterFirstLayout and ResumeMessage and does nothing with it.
 */
public static String  _activity_resume() throws Exception{
return "";
}
}
