/*
 * Runs the app's start screen on top of the B4A runtime and hands each Android lifecycle, menu,
 * key and permission callback to it as hooks or named events. onCreate builds a single
 * process-wide BA the first time. WaitForLayout then polls until the root layout has a size, and
 * afterFirstLayout builds the per-activity BA, runs the globals routines, and raises
 * activity_create followed by activity_resume. _activity_create opens or creates a SQLite database
 * under external storage, seeds or migrates its tables, and builds a device id from the wlan0 MAC
 * and android_id. _btninicio_click compares a stored code with that id and starts either Ventas or
 * Parametros. The instance callbacks and the event routines share static state: mostCurrent,
 * processBA, isFirst, afterFirstLayout and the database handles.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout,
	 * afterFirstLayout, ResumeMessage and isAnyActivityVisible read it to learn which instance, if
	 * any, is current.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false on every onCreate, and set true once WaitForLayout sees a non-zero width; it
	 * stops repeated polling and a second afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as FirstTime to activity_create, and set false right after it, so only the first
	 * creation in a process sees true.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so each module's process globals are set up once per
     * process, not on every activity recreation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	/**
	 * Holds an instance that was paused without finishing. A later onCreate in the same process
	 * finishes it so two copies never stay alive, and onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
	ActivityWrapper _activity;
	/**
	 * Filled through addMenuItem and turned into real menu entries in onCreateOptionsMenu. It
	 * stays null when no item was ever added.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this; 
		// A null processBA means this is the first activity in the process, so the shared BA is
		// built, its hook subs are loaded and the screen density is stored. Otherwise any older
		// live instance is finished.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		
        // The activity counts as paused until afterFirstLayout raises the resume event, so events
        // fired meanwhile see it as paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

		// Drops the reference to the previous instance's activity BA, so nothing reaches it before
		// afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
        // The starter helper receives wl. Only when the helper returns true is the first layout
        // check posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. Once the layout is measured,
	 * it copies the height and width into the layout params, marks the layout done and calls
	 * afterFirstLayout on whichever instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs process globals and then activity globals, and
	 * raises activity_create and activity_resume. This order matters because _activity_create
	 * relies on objects created by _globals and _process_globals.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending; the stale
        // one then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.main");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is first told about SHELL (first creation only) and CREATE,
        // and the wrapper is then re-initialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;

		// activity_create may have paused this instance or replaced mostCurrent, so resume runs
		// only if this is still the current instance.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection, so the menu is rebuilt with items added
        // during activity_create.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
				        // addToBar go in the action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, and the listener appends _click. For
			// example, an item with event name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home id is produced by the home button enabled in onCreateOptionsMenu; it is consumed
    // after raising its event.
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
    // Always returns true so the menu stays visible; the hook can only change the menu, not hide
    // it.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only if the app defines a handler for it, which avoids an event
     * lookup on every focus change.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item, each holding its own lowercased event name; the item title is
	 * passed as the sender.
	 */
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
    /**
     * Used in _globals to wrap this class in a JavaObject, so RunMethod calls reach static methods
     * here such as getWifiMacAddress.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cache whether the keypress and keyup subs exist. Null means not checked yet, so subExists
	 * runs only on the first key event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any B4A sub sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later, Back is consumed at once and its event runs on a later handler
			// turn. If the event then declines it, runDirectly finishes the activity itself. Other
			// keys are handled synchronously.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	 private class HandleKeyDelayed implements Runnable {
		 int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result on Back
		 * finishes the activity. A false result on any other key returns false, so onKeyDown falls
		 * through to the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, 
			       "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Works like onKeyDown but without special Back handling; with no activity_keyup sub, keys
		// go straight to the default handling.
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
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses any open message box before pause is reported.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as UserClosed: true when the activity is closing,
        // false when it is only going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the activity is marked paused and no longer current;
        // isAnyActivityVisible then counts it as hidden.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a destroyed instance is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current at once, even before the posted resume event runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Before the first layout, afterFirstLayout raises the resume itself. After that, resume
        // is posted so it runs after the current lifecycle step completes.
        if (activityBA != null) { //null until afterFirstLayout has run
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly, so a posted message does not keep a closed activity alive.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main current = mostCurrent;
			// Skips the resume if the activity was paused or replaced between posting and running.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    // setActivityPaused or the logging can run user code, so the current instance is
		    // checked again before raising the event.
		    if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results are first routed to processBA, which delivers them to whatever started the
		// request, and then to the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs this activity's globals routine, which creates the view and helper objects used by
		// activity_create.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission with its name and a granted
        // flag. For example, two permissions, one granted and one denied, raise two events
        // carrying true and false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Returns true when any of the twelve listed activities has a non-null mostCurrent; each one is
 * cleared in its onPause unless dontPause holds.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (reportes.mostCurrent != null);
vis = vis | (ganadores.mostCurrent != null);
vis = vis | (ventas.mostCurrent != null);
vis = vis | (consultas.mostCurrent != null);
vis = vis | (comisiones.mostCurrent != null);
vis = vis | (parametros.mostCurrent != null);
vis = vis | (recorteconsulta.mostCurrent != null);
vis = vis | (recortenumero.mostCurrent != null);
vis = vis | (recortesorteo.mostCurrent != null);
vis = vis | (restringe.mostCurrent != null);
vis = vis | (sorteos.mostCurrent != null);
return vis;}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlp0 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivinicio = null;
/**
 * Set by _base_datos to the NucleoTCR folder under the external storage root. The database, the
 * licence folder and the report folder all live below it.
 */
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
/**
 * Filled from the theme's colorPrimary and colorAccent in _activity_create.
 */
public static int _primarycolor = 0;
public static int _accentcolor = 0;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
/**
 * Opened by _base_datos on sorteos.db and used by every schema, seed and licence query here.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.sql.SQL _sql2 = null;
public anywheresoftware.b4a.phone.Phone.PhoneId _pi = null;
public anywheresoftware.b4a.phone.Phone _p = null;
public static String _password = "";
public anywheresoftware.b4j.object.JavaObject _jo = null;
public anywheresoftware.b4a.objects.collections.List _listalicencia = null;
public anywheresoftware.b4a.objects.StringUtils _decode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtversion = null;
public aescryptutilities _crypt = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Built in _activity_create as the colon-free MAC text followed by the android_id setting. It is
 * also used as part of the licence file name.
 */
public static String _vdevideid = "";
public static String _vmacadd = "";
/**
 * The four currency globals come from the parametros row with id MND. When that row is missing,
 * the CRC defaults inserted in _bdsqlinitadd are used.
 */
public static String _vgcodmoneda = "";
public static String _vgnombremoneda = "";
public static String _vgdescrimoneda = "";
public static String _vgsimbolomoneda = "";
public com.galdaza.appsorteos.reportes _reportes = null;
public com.galdaza.appsorteos.f _f = null;
public com.galdaza.appsorteos.ganadores _ganadores = null;
public com.galdaza.appsorteos.ventas _ventas = null;
public com.galdaza.appsorteos.consultas _consultas = null;
public com.galdaza.appsorteos.comisiones _comisiones = null;
public com.galdaza.appsorteos.parametros _parametros = null;
public com.galdaza.appsorteos.qrcode _qrcode = null;
public com.galdaza.appsorteos.recorteconsulta _recorteconsulta = null;
public com.galdaza.appsorteos.recortenumero _recortenumero = null;
public com.galdaza.appsorteos.recortesorteo _recortesorteo = null;
public com.galdaza.appsorteos.restringe _restringe = null;
public com.galdaza.appsorteos.sorteos _sorteos = null;
public com.galdaza.appsorteos.httputils2service _httputils2service = null;
/**
 * The database is prepared before the layout loads, and the layout must load before _edtversion
 * and _ivinicio are used, because LoadLayout binds them. The start image is scaled to the image
 * view's current size.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
AppCompatBase _theme = null;
CanvasWrapper.BitmapWrapper _bitmap = null;
BitmapDrawable _drawable = null;
_base_datos();
mostCurrent._activity.LoadLayout("lay_Inicio",mostCurrent.activityBA);
mostCurrent._edtversion.setText(BA.ObjectToCharSequence("Versión 1.0.17 - 2021"));
_theme = new AppCompatBase();
_primarycolor = _theme.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary");
_accentcolor = _theme.GetThemeAttribute(mostCurrent.activityBA,"colorAccent");
new anywheresoftware.b4a.objects.drawable.ColorDrawable().Initialize(_primarycolor,(int) (0));
_bitmap = new CanvasWrapper.BitmapWrapper();
// The last argument True keeps the image's aspect ratio while it is fitted to the view's width and
// height.
_bitmap = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"TIEMPOSCR.jpg",mostCurrent._ivinicio.getWidth(),mostCurrent._ivinicio.getHeight(),anywheresoftware.b4a.keywords.Common.True);
_drawable = mostCurrent._ivinicio.SetBackgroundImageNew((android.graphics.Bitmap)(_bitmap.getObject()));
// Centers the image inside the view.
_drawable.setGravity(Gravity.CENTER);
// getWifiMacAddress is run by name through the JavaObject, then passed to f._replace with ":" and
// "". If no wlan0 interface is found, the MAC text is empty.
_vmacadd = mostCurrent._f._replace(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._jo.RunMethod("getWifiMacAddress",(Object[])(anywheresoftware.b4a.keywords.Common.Null))),":","");
_vdevideid = _vmacadd+mostCurrent._p.GetSettings("android_id");
// Report files left over from earlier runs are removed at every creation.
_limpiaarchivos();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Makes sure the NucleoTCR folder exists. If sorteos.db already exists, it is opened and migrated;
 * otherwise it is created and fully seeded. Finally the sorteos/reportes folder is created.
 */
public static String  _base_datos() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/NucleoTCR")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/NucleoTCR");
 };
_sqldatabasepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/NucleoTCR";
_sqldatebasename = "sorteos.db";
// The file is checked before Initialize because Initialize with True creates the file, which would
// hide whether the schema was already there.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sqldatabasepath,_sqldatebasename)) { 
_verificaversion();
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,anywheresoftware.b4a.keywords.Common.True);
_bdsqlinitadd();
 }else {
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,anywheresoftware.b4a.keywords.Common.True);
_bdsqlinit();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sqldatabasepath,"/sorteos/reportes/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sqldatabasepath,"/sorteos/reportes/");
 };
return "";
}
/**
 * Used only on a fresh database. It creates every table, inserts the fourteen draws with fixed ids
 * 1 to 14 and default parameter rows, then runs _bdsqlinitadd so new and old databases end up with
 * the same schema.
 */
public static String  _bdsqlinit() throws Exception{
String _vrecmsg = "";
_sql1.ExecNonQuery("CREATE TABLE comodin (valor INTEGER,descripcion  CHAR (15) )");
// Row 0 of comodin acts as a placeholder choice.
_sql1.ExecNonQuery("INSERT INTO comodin VALUES (0,'Seleccione...')");
_sql1.ExecNonQuery("CREATE TABLE sorteoEnc (id INTEGER      PRIMARY KEY AUTOINCREMENT,"+"nombre CHAR (50)    NOT NULL,"+"observaciones CHAR (50)   NOT NULL,"+"vecesPaga INTEGER   NOT NULL,"+"vecesRPaga INTEGER,"+"horaFin  DATETIME,"+"comisionVentas DECIMAL (6,2) DEFAULT (0),"+"estado INTEGER  DEFAULT (0),"+"tipo   INTEGER  DEFAULT (0),"+"usaRecorte INTEGER DEFAULT (0),"+"tipoRecorte INTEGER DEFAULT (0),"+"tipoMonto INTEGER DEFAULT (0),"+"montoRecorte DECIMAL (6,2) DEFAULT (0) );");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 1, 'Tica Dia',        85, 0, 0, 1, '"+"12:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 2, 'Tica Noche',      85, 0, 0, 1, '"+"19:25"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 3, 'Tica Tarde',      85, 0, 0, 1, '"+"16:25"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 4, 'Nica 3PM',      85, 0, 0, 0, '"+"14:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 5, 'Nica 6pm',      85, 0, 0, 0, '"+"17:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 6, 'Nica 9PM',      85, 0, 0, 0, '"+"20:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 7, 'Honduras  11',  85, 0, 0, 0, '"+"10:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 8, 'Hoduras 3',      85, 0, 0, 0, '"+"14:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 9, 'Honduras 9',     85, 0, 0, 0, '"+"20:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 10, 'New York Noche', 85, 0, 0, 0, '"+"20:27"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 11, 'New York Dia', 85, 0, 0, 0, '"+"12:26"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 12, 'Primera Dia',    85, 0, 0, 0, '"+"09:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 13, 'Primera Noche',  85, 0, 0, 0, '"+"17:55"+"')");
_sql1.ExecNonQuery("INSERT INTO sorteoEnc (observaciones, id, nombre, vecesPaga, vecesRPaga, estado, tipo, horaFin) VALUES ("+"' ', 14, 'Nica 11AM',    85, 0, 0, 0, '"+"10:55"+"')");
// sorteoDet and sorteoDetRecorte are keyed by draw id plus a two-character number, so each number
// appears at most once per draw.
_sql1.ExecNonQuery("CREATE TABLE sorteoDet (id              INTEGER         NOT NULL                                CONSTRAINT fkDetEncSor REFERENCES sorteoEnc (id) ON DELETE NO ACTION                                                                                 ON UPDATE NO ACTION,numero          CHAR (2) NOT NULL,montoRestingido DECIMAL (10, 2) DEFAULT (0),estado          INTEGER  DEFAULT (0), PRIMARY KEY (id, numero))");
_sql1.ExecNonQuery("CREATE TABLE sorteoDetRecorte (id              INTEGER         NOT NULL                                CONSTRAINT fkDetEncSor REFERENCES sorteoEnc (id) ON DELETE NO ACTION                                                                                 ON UPDATE NO ACTION,numero       CHAR (2) NOT NULL,montoRecorte DECIMAL (10, 2) DEFAULT (0), PRIMARY KEY (id, numero))");
_sql1.ExecNonQuery("CREATE TABLE sorteoHist (idSorteo       INTEGER NOT NULL               CONSTRAINT fkSosrteosEnc REFERENCES sorteoEnc (idSorteo) ON DELETE NO ACTION                                                                        ON UPDATE NO ACTION,fecha          DATETIME NOT NULL,fecha_fin      DATETIME,vecesPaga INTEGER,vecesRPaga INTEGER,nombreSorteo CHAR (50),numeroGanador  CHAR (2),montoNPagado DECIMAL (10, 2) DEFAULT (0),montoRPagado DECIMAL (10, 2) DEFAULT (0),estado         INTEGER  DEFAULT (0), PRIMARY KEY (idSorteo, fecha))");
_sql1.ExecNonQuery("CREATE TABLE facturaEnc (id            INTEGER   PRIMARY KEY AUTOINCREMENT,fecha         DATETIME,fecha_emitido DATETIME,idSorteo      INTEGER NOT NULL,nombreCliente CHAR (50),estado        INTEGER  DEFAULT (0));");
_sql1.ExecNonQuery("CREATE TABLE facturaDet (id            INTEGER NOT NULL                      CONSTRAINT fkDetEncFA REFERENCES facturaEnc (id) ON DELETE NO ACTION                                                                       ON UPDATE NO ACTION,idSorteo        INTEGER NOT NULL,numero          CHAR (2) NOT NULL,monto           DECIMAL (10, 2) DEFAULT (0),montoR          DECIMAL (10, 2) DEFAULT (0),recorteMonto    DECIMAL (10, 2) DEFAULT (0),recorteMontoR   DECIMAL (10, 2) DEFAULT (0),recorteMontoBK  DECIMAL (10, 2) DEFAULT (0),recorteMontoRBK DECIMAL (10, 2) DEFAULT (0), PRIMARY KEY (id, idSorteo, numero))");
_sql1.ExecNonQuery("CREATE TABLE parametros (id     CHAR (80),"+"valor1 CHAR (80),"+"valor2 CHAR (80),"+"valor3 CHAR (150),"+"valor4 CHAR (150),"+"valor5 CHAR (150))");
// The receipt text's lines are joined with CRLF and stored in valor3 of the EMP row. valor5 of
// that row starts as SINLICENCIA, which _btninicio_click reads as the stored licence code.
_vrecmsg = "Sin tiquete NO se paga."+anywheresoftware.b4a.keywords.Common.CRLF+"6 dias para cambio."+anywheresoftware.b4a.keywords.Common.CRLF+"Revise fecha de sorteo."+anywheresoftware.b4a.keywords.Common.CRLF;
_vrecmsg = _vrecmsg+"Suerte";
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1, valor2, valor3, valor4, valor5) VALUES ("+"'EMP','Mi Empresa',' ','"+_vrecmsg+"','Contado', 'SINLICENCIA'"+")");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1, valor2)"+" VALUES ('IMP','S','58mm')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('REV0','S')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('CRS','N')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('WWW','http://www.loteria.example')");
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('RPS','0')");
_bdsqlinitadd();
return "";
}
/**
 * Runs on every start, for new and existing databases alike; each step checks the current schema
 * or data before it changes anything, so running it again adds nothing.
 */
public static String  _bdsqlinitadd() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _table_info = null;
boolean _fechaemitido = false;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _table_info1 = null;
boolean _fechactrl = false;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curmon = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cdv = null;
_sql1.ExecNonQuery("CREATE TABLE If Not exists registro_envio ( idSorteo  INTEGER NOT NULL,fecha     DATETIME,fechaCtrl CHAR (10), PRIMARY KEY ( idSorteo, fecha) );\t");
_table_info = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_table_info.setObject((android.database.Cursor)(_sql1.ExecQuery("PRAGMA table_info(facturaEnc);")));
_fechaemitido = anywheresoftware.b4a.keywords.Common.False;
// older databases lack the fecha_emitido column
while (_table_info.NextRow()) {
if ("fecha_emitido".equals(_table_info.GetString("name"))) { 
_fechaemitido = anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
_table_info.Close();
if (_fechaemitido==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.ExecNonQuery("ALTER TABLE facturaEnc add fecha_emitido DATETIME");
 };
_table_info1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_table_info1.setObject((android.database.Cursor)(_sql1.ExecQuery("PRAGMA table_info(registro_envio);")));
_fechactrl = anywheresoftware.b4a.keywords.Common.False;
while (_table_info1.NextRow()) {
if ("fechaCtrl".equals(_table_info1.GetString("name"))) { 
_fechactrl = anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
_table_info1.Close();
// rebuild registro_envio and fill fechaCtrl from fecha
if (_fechactrl==anywheresoftware.b4a.keywords.Common.False) { 
// Rebuilds registro_envio by copying its rows to a temporary table, recreating the table with only
// idSorteo and fecha, copying them back, then adding fechaCtrl.
_sql1.ExecNonQuery("CREATE TABLE registro_envio_temp_table As Select * FROM registro_envio;");
_sql1.ExecNonQuery("DROP TABLE registro_envio;");
_sql1.ExecNonQuery("CREATE TABLE registro_envio ( idSorteo INTEGER Not Null, fecha    DateTime, PRIMARY KEY (idSorteo,fecha));");
_sql1.ExecNonQuery("INSERT INTO registro_envio (idSorteo, fecha) Select idSorteo, fecha FROM registro_envio_temp_table;");
_sql1.ExecNonQuery("DROP TABLE registro_envio_temp_table;");
_sql1.ExecNonQuery("ALTER TABLE registro_envio add fechaCtrl CHAR (10);");
// Builds fechaCtrl from fecha's characters 1 to 2, 4 to 5 and 7 to 10 with slashes between them. A
// fecha laid out as dd/mm/yyyy hh:mm yields dd/mm/yyyy.
_sql1.ExecNonQuery("UPDATE registro_envio set fechaCtrl = substr(fecha,1,2)||'/'||substr(fecha,4,2)||'/'||substr(fecha,7,4);");
 };
_i = 0;
_curmon = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curmon.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4 FROM parametros WHERE id = 'MND'")));
// With no MND row, the CRC currency is stored and loaded into the globals, and the monedas table
// is created with four currencies.
if (_curmon.getRowCount()<=0) { 
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1, valor2, valor3, valor4) VALUES ('MND','CRC','COLON','colones','₡')");
_vgcodmoneda = "CRC";
_vgnombremoneda = "COLON";
_vgdescrimoneda = "colones";
_vgsimbolomoneda = "₡";
_sql1.ExecNonQuery("CREATE TABLE If Not exists monedas ( idMoneda    CHAR (3) NOT NULL,nombre      CHAR (20),simbolo     CHAR (3),descripcion CHAR (20), PRIMARY KEY ( idMoneda) );");
_sql1.ExecNonQuery("INSERT INTO monedas (idMoneda, nombre, simbolo, descripcion)"+" VALUES ('CRC','COLON','₡','colones')");
_sql1.ExecNonQuery("INSERT INTO monedas (idMoneda, nombre, simbolo, descripcion)"+" VALUES ('USD','DOLAR','$','dolares')");
_sql1.ExecNonQuery("INSERT INTO monedas (idMoneda, nombre, simbolo, descripcion)"+" VALUES ('NIO','CORDOBA','C$','cordobas')");
_sql1.ExecNonQuery("INSERT INTO monedas (idMoneda, nombre, simbolo, descripcion)"+" VALUES ('PAB','BALBOA','B/.','balboas')");
 }else {
{
final int step47 = 1;
final int limit47 = (int) (_curmon.getRowCount()-1);
// The loop runs over every MND row, so if several exist, the globals keep the last row's values;
// an empty cursor never reaches this branch.
for (_i = (int) (0); (step47 > 0 && _i <= limit47) || (step47 < 0 && _i >= limit47); _i = ((int)(0 + _i + step47))) {
_curmon.setPosition(_i);
_vgcodmoneda = _curmon.GetString("valor1");
_vgnombremoneda = _curmon.GetString("valor2");
_vgdescrimoneda = _curmon.GetString("valor3");
_vgsimbolomoneda = _curmon.GetString("valor4");
 }
};
 };
_curmon.Close();
_cdv = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cdv.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CDV'")));
// Makes sure a CDV parameter row exists, with an empty valor1.
if (_cdv.getRowCount()<=0) { 
_sql1.ExecNonQuery("INSERT INTO parametros (id, valor1) VALUES ('CDV','')");
 };
_cdv.Close();
return "";
}
/**
 * Goes to Ventas only when the licence file for this device id exists and is not empty, and the
 * stored EMP code, Base64-decoded and passed through f._decrypt, equals _vdevideid. Every other
 * outcome shows a toast and opens Parametros.
 */
public static String  _btninicio_click() throws Exception{
int _v = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vercodigo = null;
String _qslic = "";
String _contenido = "";
String _codigo = "";
byte[] _srtonew = null;
// The file name includes the device id, for example t_ followed by the id and .encrypted. A
// different MAC or android_id therefore looks for a different file.
_qslic = "t_"+_vdevideid+".encrypted";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sqldatabasepath+"/sorteos",_qslic)) { 
mostCurrent._listalicencia.Initialize();
anywheresoftware.b4a.keywords.Common.File.OpenInput(_sqldatabasepath+"/sorteos",_qslic);
_contenido = "";
try {
// ReadList returns one entry per line, and the entries are joined without separators. If the read
// fails, a toast is shown and the content stays empty.
mostCurrent._listalicencia = anywheresoftware.b4a.keywords.Common.File.ReadList(_sqldatabasepath+"/sorteos",_qslic);
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._listalicencia.getSize()-1);
for (_v = (int) (0); (step6 > 0 && _v <= limit6) || (step6 < 0 && _v >= limit6); _v = ((int)(0 + _v + step6))) {
_contenido = _contenido+BA.ObjectToString(mostCurrent._listalicencia.Get(_v));
 }
};
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error al cargar archivo"),anywheresoftware.b4a.keywords.Common.True);
 };
// Content of length 0, whether from an empty file or a failed read, takes the no-licence branch
// below.
if (mostCurrent._f._len(mostCurrent.activityBA,_contenido)>0) { 
_codigo = "SINLICENCIA";
_vercodigo = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// ifnull turns a NULL valor5 into SINLICENCIA. _codigo also keeps that default when no EMP row
// exists.
_vercodigo.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT ifnull(valor5, 'SINLICENCIA') valor5 FROM parametros WHERE id = 'EMP'")));
if (_vercodigo.getRowCount()>0) { 
{
final int step21 = 1;
final int limit21 = (int) (_vercodigo.getRowCount()-1);
for (_v = (int) (0); (step21 > 0 && _v <= limit21) || (step21 < 0 && _v >= limit21); _v = ((int)(0 + _v + step21))) {
_vercodigo.setPosition(_v);
_codigo = mostCurrent._f._validanulo(mostCurrent.activityBA,_vercodigo.GetString("valor5"));
 }
};
 };
_vercodigo.Close();
_srtonew = mostCurrent._decode.DecodeBase64(_codigo);
// the stored license code must decrypt to this device's id
if ((mostCurrent._f._decrypt(mostCurrent.activityBA,_srtonew)).equals(_vdevideid) == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sin licencia"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Parametros"));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Ventas"));
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sin licencia"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Parametros"));
 };
 }else {
// This message mentions WiFi because a device with no wlan0 address gets a different device id and
// so a different licence file name.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sin licencia o WiFi apagado"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Parametros"));
 };
return "";
}
public static String  _btnwebsite_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _in = null;
_in = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// Opens the fixed website through a browser intent started from the process BA.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.OpenBrowser("http://www.desarrollador.example")));
return "";
}
/**
 * Creates this activity's objects before activity_create runs. The layout load later binds the
 * real views to _ivinicio and _edtversion.
 */
public static String  _globals() throws Exception{
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._pnlp0 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivinicio = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pi = new anywheresoftware.b4a.phone.Phone.PhoneId();
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
mostCurrent._jo = new anywheresoftware.b4j.object.JavaObject();
// Replaces the plain JavaObject with one wrapping this class, so its RunMethod calls invoke this
// class's static methods.
mostCurrent._jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), getObject());
mostCurrent._listalicencia = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._decode = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._edtversion = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._crypt = new aescryptutilities();
_password = "This is a secret";
mostCurrent._r = new anywheresoftware.b4a.agraham.reflection.Reflection();
return "";
}
/**
 * Deletes every file that ListFiles reports in sorteos/reportes. It does not go into subfolders,
 * and an empty listing deletes nothing.
 */
public static String  _limpiaarchivos() throws Exception{
anywheresoftware.b4a.objects.collections.List _fls = null;
int _u = 0;
_fls = new anywheresoftware.b4a.objects.collections.List();
String _path1 = _sqldatabasepath+"/sorteos/reportes";
_fls.Initialize();
_fls = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path1);
{
final int step5 = 1;
final int limit5 = (int) (_fls.getSize()-1);
for (_u = (int) (0); (step5 > 0 && _u <= limit5) || (step5 < 0 && _u >= limit5); _u = ((int)(0 + _u + step5))) {
anywheresoftware.b4a.keywords.Common.File.Delete(_path1,BA.ObjectToString(_fls.Get(_u)));
 }
};
return "";
}
public static String  _verificaversion() throws Exception{
return "";
}
/**
 * Runs once per process, guarded by processGlobalsRun: first dateutils, then this module, then
 * each other module in a fixed order. Any checked exception is rethrown unchecked, so startup
 * fails instead of going on half set up.
 */
public static void initializeProcessGlobals() {
             if (main.processGlobalsRun == false) {
	             main.processGlobalsRun = true;
				try {
		                b4a.example.dateutils._process_globals();
		
            main._process_globals();
reportes._process_globals();
f._process_globals();
ganadores._process_globals();
ventas._process_globals();
consultas._process_globals();
comisiones._process_globals();
parametros._process_globals();
qrcode._process_globals();
recorteconsulta._process_globals();
recortenumero._process_globals();
recortesorteo._process_globals();
restringe._process_globals();
sorteos._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
            }
        }
/**
 * Resets this module's static state. The SQL objects are only created here; _base_datos opens
 * _sql1 later.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql2 = new anywheresoftware.b4a.sql.SQL();
_sqldatabasepath = "";
_sqldatebasename = "";
_vdevideid = "";
_vmacadd = "";
_vgcodmoneda = "";
_vgnombremoneda = "";
_vgdescrimoneda = "";
_vgsimbolomoneda = "";
return "";
}
/**
 * Raises activity_createmenu with the menu wrapped in ACMenuWrapper, and returns true only when
 * that sub exists.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
        return true;
    }
    else
        return false;
}
// invoked by name through JavaObject in _activity_create
public static String getWifiMacAddress() {
    // Returns the address of the first interface named wlan0 (case ignored) as upper-case hex
    // pairs joined by colons. It returns an empty string when there is no such interface, when it
    // has no hardware address, or when listing interfaces throws.
    try {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.getName().equalsIgnoreCase("wlan0"))
                continue;
            byte[] macBytes = ni.getHardwareAddress();
            if (macBytes == null)
                return "";
            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                // With a byte argument, %02X prints the unsigned value, so bytes 0x0A and 0xFF
                // give "0A:FF:". The trailing colon is removed just below.
                res1.append(String.format("%02X:", b));
            }
            if (res1.length() > 0)
                res1.deleteCharAt(res1.length() - 1);
            return res1.toString();
        }
    } catch (Exception ex) {
        ex.printStackTrace();
    }
    return "";
}
}
