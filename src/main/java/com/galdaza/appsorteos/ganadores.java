/*
 * Runs an Android screen, built on the B4A runtime, for recording, clearing, listing and printing
 * the winning number of a draw on a chosen date, using a local SQLite database and a paired
 * Bluetooth serial printer. The lifecycle methods build a process-wide BA once. After the layout
 * has a nonzero width, they build a per-activity BA and raise "globals", "activity_create" and
 * "activity_resume", which reach the underscore-prefixed static subs below. Static fields such as
 * the database connection, serial port, draw list and payout totals outlive any one activity
 * instance. Views and cursors are instance fields reached through mostCurrent. Handlers index
 * _listasorteosga with the spinner's selected index, so both must be filled in step by
 * _combosorteos.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.RuntimePermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The lifecycle overrides hand Android callbacks to processBA hooks and events. The static subs
 * after the field block hold the screen's logic and reach this instance only through mostCurrent.
 */
public class ganadores extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Static subs
	 * read every view through it, so they need a created instance that has not been paused.
	 */
	public static ganadores mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has been measured, and reset in each onCreate so a new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It is passed as
	 * FirstTime, so _activity_create initializes the serial port only once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created only when null, so one BA serves every instance of this activity for the life of the
	 * loaded class.
	 */
	public static BA processBA;
	/**
	 * Built in afterFirstLayout and null before that. onResume relies on this to skip the resume
	 * message while the first create is still pending.
	 */
	BA activityBA;
    anywheresoftware.b4a.objects.ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	 
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so at most one old instance lingers.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the paused
     * flag unchanged.
     */
    public static boolean dontPause;

	public static Class<?> getObject() {
		return ganadores.class;
	}
    /**
     * Cached results of subExists for the key subs, null until the first key event, so each lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA, loads its handler table from this
        // class and records the display density. Later creations instead finish an older instance
        // still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.ganadores");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ganadores).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout runs. The shared activityBA
        // reference is cleared here so events cannot reach the previous instance's BA in the
        // meantime.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		// The content is an empty BALayout for now; the real work waits until it has a size.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The same runnable is passed to startFromActivity. It is posted after 5 ms here only when
        // that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a nonzero width, then pins its layout params to
	 * the measured size and runs afterFirstLayout once. It stops early if the layout was already
	 * handled or no instance is current.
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
			// Fixing the params to the measured pixels keeps the size that later LoadLayout calls
			// work against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, then raises events in a fixed order: process globals,
	 * "globals", activity_create with isFirst, and activity_resume. Resume runs only if this
	 * instance is still current after create, because create can finish or replace it.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.ganadores");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode raises SHELL on first run and CREATE with the runtime objects, then
        // reinitializes the wrapper for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.ganadores", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals first, then the "globals" event handled by _globals, which creates the
        // view and cursor wrappers that activity_create and LoadLayout use.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ganadores) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished or replaced this activity, so resume is skipped in
		// that case.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ganadores) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        


        // Rebuilds the options menu by reflection so that items added during create are shown;
        // failures are only logged.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items collect lazily in menuItems and become real menu entries in onCreateOptionsMenu.
	 */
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
            }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul to match the handler lookup; an item event
			// "mnuSave" raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
	 @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button goes to activity_actionbarhomeclick and is consumed; other items go to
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
     * Raises activity_windowfocuschanged only when that handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" from the UI thread, with the item title as sender.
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
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null) 
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            HandleKeyDelayed hke = new HandleKeyDelayed();
            if (hke.runDirectly(keyCode))
                return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * kc carries the key code into run for the posted Back case. runDirectly treats a null or true
     * result as consumed. A false result for Back finishes the activity; any other false result is
     * left to the default handling.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null) 
            onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
                return true;
            else
                return super.onKeyUp(keyCode, event);
		}
		else
			return super.onKeyUp(keyCode, event);
	}
	 @Override 
	 public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ganadores) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ganadores) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly and drops the message if that activity is no longer mostCurrent,
      * checking both before and after unpausing.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            ganadores current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ganadores) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, handled by _globals, which creates fresh per-instance wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * permissions and grantResults are read in step by index, so both arrays are expected to have
     * the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is reported separately.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide database connection, closed and reopened by _base_datos on every create.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Serial port initialized once per process with event prefix "Printer", so connect results arrive
 * at _printer_connected.
 */
public static anywheresoftware.b4a.objects.Serial _impresora = null;
public static String  _sqldatabasepath = "";
public static String  _sqldatebasename = "";
/**
 * Holds one map with keys "id" and "nombre" per spinner item, in the same order as the spinner.
 */
public static anywheresoftware.b4a.objects.collections.List _listasorteosga = null;
/**
 * Reused wrapper. In _combosorteos it is re-initialized for each row so each list entry is its own
 * map; elsewhere it is rebound to the selected entry.
 */
public static anywheresoftware.b4a.objects.collections.Map _spnsorteogamap = null;
public static int _primarycolor = 0;
public static int _accentcolor = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonesga = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtfechaga = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnumganador = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttotalpagar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttotalpagarrev = null;
/**
 * _registro1 is separate so _esreventados can query while a caller is still iterating _registro.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnsorteoga = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvventasga = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
/**
 * When checked, _llenalvventasga includes the montoR part in each payout.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cksaliorev = null;
/**
 * Filled from the parametros row with ID 'IMP': valor1 ("S" enables printing), valor2 (compared
 * with "58mm") and valor3 (a paired device name).
 */
public static String  _vimpresora = "";
public static String  _vpulgadas = "";
public static String  _vnomimpresora = "";
/**
 * Running totals of the reventado and normal payouts, added to by _llenalvventasga and written to
 * sorteoHist by _btnbuscar_click.
 */
public static double _vmontopagarrevtot = 0;
public static double _vmontopagarnortot = 0;
public b4a.example.dateutils _dateutils = null;
/**
 * Of these module references, this screen reads _main for the currency symbol and description, and
 * calls _f.
 */
public com.galdaza.appsorteos.main _main = null;
public com.galdaza.appsorteos.reportes _reportes = null;
public com.galdaza.appsorteos.f _f = null;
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
 * Calls main's initializeProcessGlobals by reflection using the package name; any failure is
 * rethrown unchecked, which aborts the create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	
}
public static RuntimePermissions _runtimeperm = null;
/**
 * Opens the database, reads the printer parameters, loads the layout, styles the list, puts
 * today's date in the date field and fills the spinner. The order matters: the database must be
 * open before the queries, and the layout must be loaded before any view is touched.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
de.amberhome.objects.appcompat.AppCompatBase _ac = null;
// The Serial port is set up only on the first create: it is process-wide, so it outlives the
// activity. The Bluetooth admin belongs to this activity instance, so each create sets it up.
if (_firsttime) { 
_impresora.Initialize("Printer");
 };
// Each instance gets its own Bluetooth admin, since the field is reset by _globals.
ganadores.mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
_base_datos();
// If several 'IMP' rows exist, the last one wins. With none, the fields keep the "" set by
// _globals, and _imprimeganadores then refuses to print.
ganadores.mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE ID = 'IMP'"));
{
final int step14 = 1;
final int limit14 = (int) (ganadores.mostCurrent._registro.getRowCount()-1);
// Steps from 0 to count-1. With zero rows the limit is -1 and the body never runs.
for (int i = (int) (0) ; (step14 > 0 && i <= limit14) || (step14 < 0 && i >= limit14); i = ((int)(0 + i + step14)) ) {
ganadores.mostCurrent._registro.setPosition(i);
_vimpresora = ganadores.mostCurrent._registro.GetString("valor1");
_vpulgadas = ganadores.mostCurrent._registro.GetString("valor2");
_vnomimpresora = ganadores.mostCurrent._registro.GetString("valor3");
 }
};
ganadores.mostCurrent._registro.Close();
// LoadLayout binds the layout's views to the wrappers that _globals created.
mostCurrent._activity.LoadLayout("lay_svGanadores",mostCurrent.activityBA);
_ac = new de.amberhome.objects.appcompat.AppCompatBase();
_primarycolor = _ac.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary");
_accentcolor = _ac.GetThemeAttribute(mostCurrent.activityBA,"colorAccent");
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_primarycolor,0);
// Single-line rows get the primary theme color. Two-line rows get a black 20-size first label and
// a blue 15-size second label, both centered.
ganadores.mostCurrent._lvventasga.getSingleLineLayout().Background = _cd.getObject();
ganadores.mostCurrent._lvventasga.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
ganadores.mostCurrent._lvventasga.getTwoLinesLayout().Label.setTextSize((float) (20));
ganadores.mostCurrent._lvventasga.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
ganadores.mostCurrent._lvventasga.getTwoLinesLayout().SecondLabel.setTextSize((float) (15));
ganadores.mostCurrent._lvventasga.getTwoLinesLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
ganadores.mostCurrent._lvventasga.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
// The DateTime format is global. The date text is bound as the fecha parameter in every query, so
// this format and the text built in _btnfechaga_click have to match the stored values.
// _imprimeganador_2p later sets a different format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
ganadores.mostCurrent._edtfechaga.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// Runs after LoadLayout because it fills the spinner view.
_combosorteos();
// numeric input, signed and decimal
ganadores.mostCurrent._edtnumganador.setInputType(12290);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Places the database in a folder under the external storage root. The final true lets Initialize
 * create the file when it is missing.
 */
public static String  _base_datos() throws Exception{
ganadores._sqldatabasepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/NucleoTCR";
ganadores._sqldatebasename = "sorteos.db";
// a new create closes the connection that the previous one opened
if (ganadores._sql1.IsInitialized()) { 
ganadores._sql1.Close();
 };
ganadores._sql1.Initialize(ganadores._sqldatabasepath ,ganadores._sqldatebasename ,true);
return "";
}
/**
 * After a positive answer, clears the winner for the selected draw and date: the number, both paid
 * amounts and estado are reset. The list is then rebuilt, which now finds no match and shows the
 * "no winner" toast, and the three fields are emptied. An id of "0" is treated as no draw
 * selected.
 */
public static String  _btnactivar_click() throws Exception{
String _numsorteo = "";
int _p = 0;
ganadores._spnsorteogamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(ganadores._listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_numsorteo = BA.ObjectToString(ganadores._spnsorteogamap.Get((Object)("id")));
if ((_numsorteo).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione sorteo"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// Msgbox2 waits for the answer; only the "Si" button (POSITIVE) changes data.
_p = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Elimina el n\u00famero ganador del sorteo?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ganadores.mostCurrent.activityBA);
if (_p==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The draw id is concatenated into the SQL text, while the date is bound as a parameter.
ganadores._sql1.ExecNonQuery2("UPDATE sorteoHist SET numeroGanador='', montoNPagado=0, montoRPagado=0, estado=0 WHERE idSorteo = "+_numsorteo+" And fecha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {ganadores.mostCurrent._edtfechaga.getText()}));
_llenalvventasga();
ganadores.mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
ganadores.mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
ganadores.mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
};
 };
return "";
}
/**
 * The totals are zeroed first because _llenalvventasga adds to them. For a valid number, it stores
 * the winner, lists the matches and saves estado 1 with the totals. For example, two lines of 100
 * and 50 with vecesPaga 80 and the box unchecked store montoNPagado 12000 and montoRPagado 0.
 */
public static String  _btnbuscar_click() throws Exception{
String _numsorteo = "";
_vmontopagarnortot = 0;
_vmontopagarrevtot = 0;
_spnsorteogamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_numsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
if ((_numsorteo).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione sorteo"),anywheresoftware.b4a.keywords.Common.True);
 }else if(_validanum()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Buscando gandadores del sorteo"),anywheresoftware.b4a.keywords.Common.True);
// The winner must be stored before listing, since the list query joins on b.numero =
// c.numeroGanador.
_sql1.ExecNonQuery2("UPDATE sorteoHist SET numeroGanador = ? WHERE idSorteo = "+_numsorteo+" And fecha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {mostCurrent._edtnumganador.getText(),mostCurrent._edtfechaga.getText()}));
_llenalvventasga();
// The totals come from the _llenalvventasga call just above; both are written as number text
// inside the SQL.
_sql1.ExecNonQuery2("UPDATE sorteoHist SET estado =  "+BA.NumberToString(1)+",                       montoNPagado = "+BA.NumberToString(_vmontopagarnortot)+",                       montoRPagado = "+BA.NumberToString(_vmontopagarrevtot)+" WHERE idSorteo = "+_numsorteo+" And fecha = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {mostCurrent._edtfechaga.getText()}));
 }else {
// An invalid number is cleared and focus returns to the field for re-entry.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("N\u00famero no v\u00e1lido"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtnumganador.RequestFocus();
 };
return "";
}
/**
 * Opens a date dialog preset to today. Choosing a date writes day/month/year text into the date
 * field, built with _f._rellenocero for day and month. It then clears the list, fields and totals
 * and, when a draw is selected, reloads that draw's stored winner for the new date.
 */
public static String  _btnfechaga_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dd = null;
String _dd2 = "";
String _mm2 = "";
String _aa2 = "";
_dd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dd.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dd.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dd.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// Show blocks until the dialog closes. Only "Seleccionar" applies the date; Cancel changes nothing.
if (_dd.Show("","Seleccione una Fecha","Seleccionar","Cancelar","",ganadores.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_dd2 = mostCurrent._f._rellenocero(ganadores.mostCurrent.activityBA,BA.NumberToString(_dd.getDayOfMonth()),(int) (2),BA.ObjectToChar("I"));
_mm2 = mostCurrent._f._rellenocero(ganadores.mostCurrent.activityBA,BA.NumberToString(_dd.getMonth()),(int) (2),BA.ObjectToChar("I"));
_aa2 = BA.NumberToString(_dd.getYear());
mostCurrent._edtfechaga.setText(BA.ObjectToCharSequence(_dd2+"/"+_mm2+"/"+_aa2));
mostCurrent._lvventasga.Clear();
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
_vmontopagarnortot = 0;
_vmontopagarrevtot = 0;
// Index 0 is treated as no draw, so nothing is reloaded for it.
if (mostCurrent._spnsorteoga.getSelectedIndex()>0) { 
_validasorteo();
 };
 };
return "";
}
/**
 * Printing needs a selected draw (index above 0) and at least one row in the list.
 */
public static String  _btnimpga_click() throws Exception{
if (mostCurrent._spnsorteoga.getSelectedIndex()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione sorteo"),anywheresoftware.b4a.keywords.Common.True);
 }else {
if (mostCurrent._lvventasga.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("imprimiendo..."),anywheresoftware.b4a.keywords.Common.True);
_imprimeganadores();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay datos"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Rebuilds the spinner and _listasorteosga from the union of sorteoEnc and comodin, sorted by the
 * first column. Each row adds a spinner item and a map at the same position. Other handlers treat
 * index 0 and id "0" as no selection, so they expect the first sorted row to play that role.
 */
public static String  _combosorteos() throws Exception{
mostCurrent._spnsorteoga.Clear();
_listasorteosga.Initialize();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id, nombre FROM sorteoEnc UNION SELECT valor as id, descripcion as nombre FROM comodin ORDER BY 1"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ; (step9 > 0 && i <= limit9) || (step9 < 0 && i >= limit9); i = ((int)(0 + i + step9)) ) {
mostCurrent._registro.setPosition(i);
mostCurrent._spnsorteoga.Add(mostCurrent._registro.GetString("nombre"));
// Initialize gives each row a new backing map; otherwise every list entry would be the same map
// holding the last row.
_spnsorteogamap.Initialize();
_spnsorteogamap.Put((Object)("id"),(Object)(mostCurrent._registro.GetString("id")));
_spnsorteogamap.Put((Object)("nombre"),(Object)(mostCurrent._registro.GetString("nombre")));
_listasorteosga.Add((Object)(_spnsorteogamap.getObject()));
 }
};
// Selects the first item only when there were rows; with none, the spinner and list stay empty.
mostCurrent._spnsorteoga.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Returns true when the selected draw's sorteoEnc tipo is nonzero. With several rows the last one
 * decides. An id with no sorteoEnc row, such as one from comodin, gives 0 and so false. It runs a
 * query on each call, and callers call it once per listed row.
 */
public static boolean  _esreventados() throws Exception{
String _numsorteo = "";
int _reventa = 0;
_spnsorteogamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_numsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT tipo FROM sorteoEnc WHERE id = "+_numsorteo));
_reventa = (int) (0);
if (mostCurrent._registro1.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._registro1.getRowCount()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
mostCurrent._registro1.setPosition(i);
_reventa = mostCurrent._registro1.GetInt("tipo");
 }
};
 };
mostCurrent._registro1.Close();
if (_reventa==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Creates fresh view, cursor, admin, writer and checkbox wrappers for the new instance, and resets
 * the theme colors, printer parameters and both running totals. The printer parameters are read
 * again in _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlbotonesga = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtfechaga = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtnumganador = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttotalpagar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttotalpagarrev = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._registro1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._spnsorteoga = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lvventasga = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
mostCurrent._printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._edtfechaga = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vimpresora = "";
mostCurrent._vpulgadas = "";
mostCurrent._vnomimpresora = "";
mostCurrent._cksaliorev = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_vmontopagarrevtot = 0;
_vmontopagarnortot = 0;
return "";
}
/**
 * Writes one ticket to the connected serial port. It prints the 'EMP' header values, the draw name
 * and multipliers, the sale date and print time, and the winning number. Then it prints one block
 * per matching invoice line, the totals and the count of winners. At the end it flushes, closes
 * the writer and disconnects.
 */
public static String  _imprimeganador_2p() throws Exception{
String _ep = "";
String _tel = "";
String _numsorteo = "";
String _vsorteo = "";
String _fech = "";
String _fecimpre = "";
int _vveces = 0;
int _vrevtados = 0;
double _tottotpagar = 0;
double _totventa = 0;
double _totrev = 0;
int _cantganadores = 0;
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"));
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ; (step7 > 0 && i <= limit7) || (step7 < 0 && i >= limit7); i = ((int)(0 + i + step7)) ) {
mostCurrent._registro.setPosition(i);
// The last 'EMP' row wins: valor1 is the first header line and valor2 the phone line.
_ep = mostCurrent._registro.GetString("valor1");
_tel = mostCurrent._registro.GetString("valor2");
 }
};
mostCurrent._registro.Close();
// The phone line is printed, with "Tel. " in front, only when _f._len gives more than 4.
if (mostCurrent._f._len(ganadores.mostCurrent.activityBA,_tel)>4) { 
_tel = "Tel. "+_tel;};
// Wraps the serial output stream, so the port must already be connected; this sub is reached only
// from _printer_connected with true.
mostCurrent._printer.Initialize(_impresora.getOutputStream());
_spnsorteogamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_numsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
// The last row supplies the draw name and multipliers. The multipliers are parsed as doubles and
// truncated, so "80.0" becomes 80.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT a.id, a.nombreCliente, b.numero, b.monto, b.montoR, c.nombreSorteo,        c.vecesPaga, vecesRPaga FROM facturaEnc a, facturaDet b, sorteoHist c WHERE a.estado not in (3) And       a.id = b.id And       a.fecha = ? And       a.fecha = c.fecha And       a.idSorteo = "+_numsorteo+" And       a.idSorteo = c.idSorteo And       b.numero = c.numeroGanador ORDER BY a.id",new String[] {mostCurrent._edtfechaga.getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
for (int i = 0; i <= mostCurrent._registro.getRowCount()-1; i++) {
mostCurrent._registro.setPosition(i);
_vsorteo = mostCurrent._registro.GetString("nombreSorteo");
_fech = mostCurrent._edtfechaga.getText();
_vveces = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesPaga")));
_vrevtados = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesRPaga")));
 }
mostCurrent._registro.Close();
// Switches the global DateTime format to include the time for the print stamp. It stays set after
// this sub returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_fecimpre = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 }else {
// Without matching rows the header prints with empty name, dates and zero multipliers.
_fecimpre = "";
_vsorteo = "";
_fech = "";
_vveces = 0;
_vrevtados = 0;
 };
// Each line gets a carriage return appended before WriteLine adds its own line ending.
mostCurrent._printer.WriteLine(_ep+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
if (mostCurrent._f._len(ganadores.mostCurrent.activityBA,_tel)>4) { 
mostCurrent._printer.WriteLine(_tel+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));};
mostCurrent._printer.WriteLine("Sorteo "+_vsorteo+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
if (_esreventados()) { 
mostCurrent._printer.WriteLine("Veces paga: "+BA.NumberToString(_vveces)+" y "+BA.NumberToString(_vrevtados)+" a rev."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine("Veces paga: "+BA.NumberToString(_vveces)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine("Fecha venta: "+_fech+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Impr.: "+_fecimpre+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("No. ganador: "+mostCurrent._edtnumganador.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// Same join as the header query, also reading the amounts already stored as paid.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT a.id, a.nombreCliente, b.numero, b.monto, b.montoR, c.vecesPaga, c.vecesRPaga, c.montoNPagado, c.montoRPagado FROM facturaEnc a, facturaDet b, sorteoHist c WHERE a.estado not in (3) And       a.id = b.id And       a.fecha = ? And       a.fecha = c.fecha And       a.idSorteo = "+_numsorteo+" And       a.idSorteo = c.idSorteo And       b.numero = c.numeroGanador ORDER BY a.id",new String[] {mostCurrent._edtfechaga.getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
for (int i = 0; i <= mostCurrent._registro.getRowCount()-1; i++) {
mostCurrent._registro.setPosition(i);
int _idfact = mostCurrent._registro.GetInt("id");
String _cliente = mostCurrent._registro.GetString("nombreCliente");
String _numfac = mostCurrent._registro.GetString("numero");
double _montofact = mostCurrent._registro.GetDouble("monto");
double _montofactrev = mostCurrent._registro.GetDouble("montoR");
int _vecespaga = mostCurrent._registro.GetInt("vecesPaga");
int _vecesrev = mostCurrent._registro.GetInt("vecesRPaga");
Double.parseDouble(mostCurrent._registro.GetString("montoNPagado"));
double _montorpagado = Double.parseDouble(mostCurrent._registro.GetString("montoRPagado"));
// The normal payout is vecesPaga times monto; for example 80 × 100 = 8000. The reventado part
// follows the stored montoRPagado, not the checkbox used on screen.
double _vventapagar = _vecespaga*_montofact;
double _vreverpagar;
// the reventado part is only paid when the draw stored a reventado payout
if (_montorpagado>0) { 
_vreverpagar = _vecesrev*_montofactrev;
 }else {
_vreverpagar = 0;
 };
String _vdescri;
if (_esreventados()) { 
_vdescri = BA.NumberToString(_idfact)+"-"+_cliente+"  "+_numfac+"   "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montofact,(int) (1),(int) (2),(int) (0),true)+"   ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montofactrev,(int) (1),(int) (2),(int) (0),true)+")";
 }else {
_vdescri = BA.NumberToString(_idfact)+"-"+_cliente+"  "+_numfac+"   "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montofact,(int) (1),(int) (2),(int) (0),true);
 };
mostCurrent._printer.WriteLine(_vdescri+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
if (_esreventados()) { 
mostCurrent._printer.WriteLine("Monto a pagar "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vventapagar,(int) (1),(int) (2),(int) (0),true)+"  ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vreverpagar,(int) (1),(int) (2),(int) (0),true)+")"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine("Monto a pagar "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vventapagar,(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
_totventa = _totventa+_vventapagar;
_totrev = _totrev+_vreverpagar;
// For example, 8000 plus a reventado 100 adds 8100 to the grand total, 8000 to Vta and 100 to Rev.
_tottotpagar = _tottotpagar+(_vventapagar+_vreverpagar);
_cantganadores = (int) (_cantganadores+1);
 }
mostCurrent._printer.WriteLine("================================"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// The total carries main's currency description; the on-screen list uses main's symbol instead.
mostCurrent._printer.WriteLine("TOTAL A PAGAR  "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_tottotpagar,(int) (1),(int) (2),(int) (0),true)+" "+mostCurrent._main._vgdescrimoneda+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Vta: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventa,(int) (1),(int) (2),(int) (0),true)+"/Rev.: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totrev,(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Cantidad ganadores: "+BA.NumberToString(_cantganadores)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// Trailing blank lines feed paper past the printed text.
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
// Without winners only the toast shows, but the blank line, flush, close and disconnect below
// still run.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay ganador para este sorteo y n\u00famero"),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._registro.Close();
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.Flush();
mostCurrent._printer.Close();
// The port is released after each ticket, so the next print goes through _startprinter again.
_impresora.Disconnect();
return "";
}
/**
 * Printing happens only when the 'IMP' valor1 is exactly "S"; any other value, including "", shows
 * a toast instead.
 */
public static String  _imprimeganadores() throws Exception{
if ((mostCurrent._vimpresora).equals("S")) { 
_startprinter();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema configurado para no imprimir"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Clears the list and reloads the invoice lines whose estado is not 3, for the selected draw and
 * date, whose number equals the stored winner. Each line shows its description and payout, and the
 * fields show the totals. For example, monto 100, montoR 20, vecesPaga 80, vecesRPaga 5 and the
 * box checked give 8000 (100), and 8100 is added to the total.
 */
public static String  _llenalvventasga() throws Exception{
String _numsorteo = "";
int _idfact = 0;
String _cliente = "";
String _numfac = "";
double _montofact = 0;
double _montofactrev = 0;
int _vecespaga = 0;
int _vrevtados = 0;
double _vventapagar = 0;
double _vreverpagar = 0;
String _vdescri = "";
// Passed as the return value of every row, so all rows return 0.
Integer _image = 0;
double _totpagar = 0;
mostCurrent._lvventasga.Clear();
_spnsorteogamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_numsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT a.id, a.nombreCliente, b.numero, b.monto, b.montoR, c.vecesPaga, c.vecesRPaga FROM facturaEnc a, facturaDet b, sorteoHist c WHERE a.estado not in (3) And       a.id = b.id And       a.fecha = ? And       a.fecha = c.fecha And       a.idSorteo = "+_numsorteo+" And       a.idSorteo = c.idSorteo And       b.numero = c.numeroGanador ORDER BY a.id",new String[] {mostCurrent._edtfechaga.getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step21 = 1;
final int limit21 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ; (step21 > 0 && i <= limit21) || (step21 < 0 && i >= limit21); i = ((int)(0 + i + step21)) ) {
mostCurrent._registro.setPosition(i);
_idfact = mostCurrent._registro.GetInt("id");
_cliente = mostCurrent._registro.GetString("nombreCliente");
_numfac = mostCurrent._registro.GetString("numero");
_montofact = mostCurrent._registro.GetDouble("monto");
mostCurrent._registro.GetDouble("montoR");
// With the box unchecked, montoR counts as 0, so the reventado payout is 0 whatever vecesRPaga
// holds.
if (mostCurrent._cksaliorev.getChecked()) { 
_montofactrev = mostCurrent._registro.GetDouble("montoR");
 }else {
_montofactrev = 0;
 };
_vecespaga = mostCurrent._registro.GetInt("vecesPaga");
_vrevtados = mostCurrent._registro.GetInt("vecesRPaga");
_vventapagar = _vecespaga*_montofact;
_vreverpagar = _vrevtados*_montofactrev;
// Reventado draws show the montoR amount in parentheses after the sale amount, each with main's
// currency symbol.
if (_esreventados()) { 
_vdescri = BA.NumberToString(_idfact)+"-"+_cliente+"  "+_numfac+" "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montofact,(int) (1),(int) (2),(int) (0),true)+"  ("+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montofactrev,(int) (1),(int) (2),(int) (0),true)+")";
 }else {
_vdescri = BA.NumberToString(_idfact)+"-"+_cliente+"  "+_numfac+" "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_montofact,(int) (1),(int) (2),(int) (0),true);
 };
_totpagar = _totpagar+(_vventapagar+_vreverpagar);
// These static totals keep growing across calls and are reset only by callers (btnbuscar, item
// click, date change). _btnbuscar_click stores them back into sorteoHist.
_vmontopagarrevtot = _vmontopagarrevtot+_vreverpagar;
_vmontopagarnortot = _vmontopagarnortot+_vventapagar;
if (_esreventados()) { 
mostCurrent._lvventasga.AddTwoLines2(BA.ObjectToCharSequence(_vdescri),BA.ObjectToCharSequence("Monto pagar "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vventapagar,(int) (1),(int) (2),(int) (0),true)+" ("+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vreverpagar,(int) (1),(int) (2),(int) (0),true)+")"),_image);
 }else {
mostCurrent._lvventasga.AddTwoLines2(BA.ObjectToCharSequence(_vdescri),BA.ObjectToCharSequence("Monto pagar "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vventapagar,(int) (1),(int) (2),(int) (0),true)),_image);
 };
 }
};
// The join makes numero equal the stored winner, so the last row's number is written back into the
// field.
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(_numfac));
// Total pagar covers only this call's rows. The Venta/Rev. text shows the static running totals,
// which match it only when the caller zeroed them first.
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence("Total pagar "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totpagar,(int) (1),(int) (2),(int) (0),true)));
if (_esreventados()) { 
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence("Venta "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vmontopagarnortot,(int) (1),(int) (2),(int) (0),true)+" / Rev. "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_vmontopagarrevtot,(int) (1),(int) (2),(int) (0),true)));
 }else {
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
 };
 }else {
// With no rows the fields keep their previous text.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay ganador para este sorteo y n\u00famero"),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Handles the serial port's connect result. On success, both the "58mm" branch and the other
 * branch print the same ticket. On failure, a dialog offers "Reimprimir", which starts the
 * connection again.
 */
public static String  _printer_connected(boolean _connected) throws Exception{
int _p = 0;
if (_connected) { 
if ((mostCurrent._vpulgadas).equals("58mm")) { 
_imprimeganador_2p();
 }else {
_imprimeganador_2p();
 };
 }else {
_p = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Error en impresora"),"Reimprimir","Cancelar","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ganadores.mostCurrent.activityBA);
if (_p==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
/**
 * Creates the process-wide objects that _activity_create and _base_datos expect to exist.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_impresora = new anywheresoftware.b4a.objects.Serial();
_sqldatabasepath = "";
_sqldatebasename = "";
_listasorteosga = new anywheresoftware.b4a.objects.collections.List();
_spnsorteogamap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Picking a draw clears the list, fields, totals and reventado box. For a real draw (index above
 * 0) it shows the box only for reventado draws, reloads any stored winner and enables the number
 * field. Index 0 leaves the number field disabled.
 */
public static String  _spnsorteoga_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lvventasga.Clear();
mostCurrent._edtnumganador.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagar.setText(BA.ObjectToCharSequence(""));
mostCurrent._edttotalpagarrev.setText(BA.ObjectToCharSequence(""));
mostCurrent._cksaliorev.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cksaliorev.setVisible(anywheresoftware.b4a.keywords.Common.False);
_vmontopagarnortot = 0;
_vmontopagarrevtot = 0;
if (mostCurrent._spnsorteoga.getSelectedIndex()>0) { 
if (_esreventados()) { 
mostCurrent._cksaliorev.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_validasorteo();
mostCurrent._edtnumganador.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtnumganador.RequestFocus();
 }else {
mostCurrent._edtnumganador.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Finds the paired devices, mapping name to address. With no devices it shows an error. With
 * exactly one it connects insecurely on port 1. With several it uses the device named in the 'IMP'
 * valor3 when paired, or else asks the user. A successful start only requests the connection; the
 * result arrives later at _printer_connected.
 */
public static String  _startprinter() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
anywheresoftware.b4a.objects.collections.List _devlist = null;
int _i = 0;
int _ret = 0;
_devices = new anywheresoftware.b4a.objects.collections.Map();
_devlist = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),anywheresoftware.b4a.keywords.Common.True);
_devices.Initialize();
try {
_devices = _impresora.GetPairedDevices();
 } 
       catch (Exception e12) {
			// After a failure here, _devices is still the empty map from Initialize, so the "not
			// found" message below is also shown.
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sincronizando dispositivos"),BA.ObjectToCharSequence("Impresi\u00f3n Fallida"),ganadores.mostCurrent.activityBA);
if (ganadores.mostCurrent._printer.IsInitialized()) { 
ganadores.mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
if (_devices.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error conectando impresora - dispositivo no encontrado"),BA.ObjectToCharSequence(""),ganadores.mostCurrent.activityBA);
 }else if(_devices.getSize()==1) { 
try {
_impresora.ConnectInsecure(processBA,ganadores.mostCurrent._btadmin,BA.ObjectToString(_devices.Get(_devices.GetKeyAt((int) (0)))),(int) (1));
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Conectando"),BA.ObjectToCharSequence("Impresi\u00f3n Fallida"),ganadores.mostCurrent.activityBA);
if (ganadores.mostCurrent._printer.IsInitialized()) { 
ganadores.mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
 }else {
// With several paired devices, a configured printer name is looked up by key when it is paired;
// otherwise the user picks a device.
if (mostCurrent._f._validanulo(ganadores.mostCurrent.activityBA,_vnomimpresora).equals("") == false && _devices.ContainsKey((Object)(_vnomimpresora))) { 
// The configured name is used as the map key, so it must match the paired device's name exactly.
_impresora.Connect(processBA,BA.ObjectToString(_devices.Get((Object)(_vnomimpresora))));
 }else {
_devlist.Initialize();
{
final int step26 = 1;
final int limit26 = (int) (_devices.getSize()-1);
for (_i = (int) (0) ; (step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26); _i = ((int)(0 + _i + step26)) ) {
_devlist.Add(_devices.GetKeyAt(_i));
 }
};
// When no paired printer name is configured, the user picks a device. Only CANCEL aborts; any
// returned index is used directly into _devlist.
_ret = anywheresoftware.b4a.keywords.Common.InputList(_devlist,BA.ObjectToCharSequence("Seleccione Dispositivo"),(int) (-1),ganadores.mostCurrent.activityBA);
if (_ret!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_impresora.Connect(processBA,BA.ObjectToString(_devices.Get(_devlist.Get(_ret))));
 }else {
if (true) return "";
 };
 };
 };
return "";
}
/**
 * True only for non-empty text whose _f._len result is 2 or less; _btnbuscar_click stores the
 * number only in that case.
 */
public static boolean  _validanum() throws Exception{
if ((mostCurrent._edtnumganador.getText().equals("") == false) && (mostCurrent._f._len(ganadores.mostCurrent.activityBA,mostCurrent._edtnumganador.getText())<=2)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Looks up a stored winner for the selected draw and date. Only when one exists does it set the
 * reventado box and rebuild the list. The box is checked when the draw is a reventado draw and the
 * last row's montoRPagado is above 0, so the list shows reventado amounts only for draws whose
 * reventado part was paid.
 */
public static String  _validasorteo() throws Exception{
String _numsorteo = "";
double _rev = 0;
_spnsorteogamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosga.Get(mostCurrent._spnsorteoga.getSelectedIndex())));
_numsorteo = BA.ObjectToString(_spnsorteogamap.Get((Object)("id")));
_rev = 0;
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT numeroGanador, montoNPagado, montoRPagado FROM sorteoHist WHERE fecha = ? And       idSorteo = "+_numsorteo+" And       numeroGanador <> ''",new String[] {mostCurrent._edtfechaga.getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ; (step7 > 0 && i <= limit7) || (step7 < 0 && i >= limit7); i = ((int)(0 + i + step7)) ) {
mostCurrent._registro.setPosition(i);
_rev = mostCurrent._registro.GetDouble("montoRPagado");
 }
};
// For example, a reventado draw with montoRPagado 100 checks the box; a stored 0 leaves it
// unchecked.
if (_esreventados() && _rev>0) { 
mostCurrent._cksaliorev.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._cksaliorev.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._registro.Close();
_llenalvventasga();
 };
mostCurrent._registro.Close();
return "";
}
}
