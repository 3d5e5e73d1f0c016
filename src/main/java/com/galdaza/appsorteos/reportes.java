/*
 * Lists the tickets sold on a chosen date for a chosen draw, read from a local SQLite database,
 * and lets the user void a ticket, copy it into a new sale, render it as a JPEG image, or reprint
 * it on a Bluetooth printer. Android lifecycle callbacks feed the B4A runtime held in processBA,
 * which raises the lowercase event subs such as _activity_create, _printer_connected and _jobdone
 * by name. _activity_create reads printer, server and report settings from the parametros table,
 * then fills the draw spinner with _combosorteos and the ticket list with _llenalvfacturas. Each
 * of these views has a parallel static List (_listasorteosrf, _listafac) whose indexes match the
 * view's rows. A long click stores a ticket id in _vcodigofac, and the void, copy, image and print
 * actions all work on that id. Voiding a ticket posts the draw's per-number totals to a server,
 * and _jobdone chains a second post for reventado draws.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import com.madelephantstudios.MESShareLibrary.MESShareLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that bridges Android to the B4A runtime. The static mostCurrent points at the visible
 * instance, and the static event subs further down reach every view only through it, so they need
 * an instance to be current when they run.
 */
public class reportes 
    extends 
        AppCompatActivity
    implements
        B4AActivity
{
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Set in onPause when the activity is not finishing and cleared in onDestroy. onCreate
     * finishes the instance held here, so only one reportes instance stays alive at a time.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the runtime marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * True until the first activity_create of this process has been raised. It is passed on as
     * FirstTime, which decides whether _impresora is given its event name.
     */
    static boolean isFirst = true;
    /**
     * Reset by each onCreate and set by WaitForLayout once the layout has a size, so that
     * afterFirstLayout runs once per creation.
     */
    static boolean afterFirstLayout;
    public static reportes mostCurrent;
    /**
     * Created by the first onCreate of the process and shared by every later instance; every event
     * in this class is raised through it.
     */
    public static BA processBA;
    /**
     * Per-instance runtime bound to the layout. It stays null until afterFirstLayout runs, and
     * onResume relies on that to tell a fresh create apart from a return to the screen.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    private static boolean processGlobalsRun;
    BALayout layout;
    /**
     * Cached on the first key press, so that the lookup of the activity_keypress sub runs only
     * once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Row record for the ticket list: idF is the ticket id and estadoF its state, where 3 marks a
     * voided ticket in _llenalvfacturas and _accionfa.
     */
    public static class _regfac_tipo{
        public boolean IsInitialized;
        public int idF;
        public int estadoF;
        public void Initialize() {
            IsInitialized = true;
            idF = 0;
            estadoF = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
/**
 * Cursor slots shared by the subs below. Each query assigns a fresh cursor and closes it before
 * the next query. _registro1 serves the inner per-amount queries while _registro is still open on
 * the outer query.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnsorteorf = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvventasrf = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
/**
 * One connection for the whole process. _base_datos closes it and opens it again on each create.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
/**
 * Bluetooth serial link. Because it was initialized with the event name Printer, its connection
 * result arrives in _printer_connected.
 */
public static anywheresoftware.b4a.objects.Serial _impresora = null;
/**
 * Text writer over the serial output stream. It is opened only after a connection has succeeded,
 * and it is closed after each print.
 */
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
/**
 * Directory of the database file; report images are written to its sorteos/reportes subfolder.
 */
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
public static int _primarycolor = 0;
public static int _accentcolor = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _edtfecharf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonesrf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlacciontiquete = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imganulado = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgnone = null;
/**
 * Settings from the IMP row: valor1 "S" allows printing, valor2 is the paper width text, and
 * valor3 is the preferred paired device name.
 */
public static String _vimpresora = "";
public static String _vpulgadas = "";
public static String _vnomimpresora = "";
/**
 * Taken from the WWW row. While it is empty, _enviarweb sends nothing; _vurl_connect is this host
 * with a fixed script path appended.
 */
public static String _vhost = "";
public static String _vurl_connect = "";
/**
 * Holds the name of the last HTTP job started here, but _jobdone switches on the job's own name,
 * not on this field.
 */
public static String _jobname = "";
/**
 * RPS setting. The value "0" selects one set of printer mode bytes and an extra blank line; any
 * other value selects mode byte 8 throughout.
 */
public static String _vreportsize = "";
/**
 * CRS setting. When it is "S", the ticket image is also offered for sharing after it has been
 * opened.
 */
public static String _vusacrs = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _brect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.phone.Phone _p = null;
/**
 * Server payloads built by _enviarweb. _listanum holds one map per number with its net amount, and
 * _listanumr holds the same numbers with the reventado amount. The two Map fields are scratch
 * wrappers that are reinitialized for every row.
 */
public anywheresoftware.b4a.objects.collections.List _listanum = null;
public anywheresoftware.b4a.objects.collections.List _listanumr = null;
public anywheresoftware.b4a.objects.collections.Map _listanumm = null;
public anywheresoftware.b4a.objects.collections.Map _listanumrm = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnumtiquete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnanulartiquete = null;
public b4a.example.dateutils _dateutils = null;
/**
 * References to the app's other modules. _f supplies the string and date helpers used here, and
 * _main supplies the currency settings printed on tickets.
 */
public com.galdaza.appsorteos.main _main = null;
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
     * Builds the process runtime only once, shows an empty BALayout, and delays B4A's create event
     * until the layout has been measured. When StarterHelper.startFromActivity returns true, the
     * layout wait is posted after 5 ms; otherwise the wait is only handed to that helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.reportes");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else {
            // A second instance in the same process finishes the instance that onPause remembered.
            WeakReference<Activity> previous = previousOne;
            if (previous != null) {
                Activity previousActivity = previous.get();
                if (previousActivity != null && previousActivity != this) {
                    BA.LogInfo("Killing previous instance (reportes).");
                    previousActivity.finish();
                }
            }
        }
        // The runtime stays marked as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so that no event reaches the old instance's runtime while this instance is being
        // laid out.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout reports a nonzero width, then fixes its layout params to
     * the measured size and runs afterFirstLayout once. It stops early when the flag is already
     * set or when no instance is current.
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
     * Second half of creation. It builds activityBA, runs both global initializers, raises
     * activity_create with isFirst and then raises resume. It returns early if another instance
     * has become current in the meantime.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.reportes");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for the views that this activity's layout is about to add.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.reportes", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals, so every wrapper already exists when
        // _activity_create runs.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (reportes) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If another instance became current while activity_create ran, that instance raises
        // resume itself.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (reportes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu, so that items added during activity_create are
        // shown.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the main module's initializer, found by reflection from the package name. Any failure
     * is rethrown and aborts creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static Class<?> getObject() {
		return reportes.class;
	}
/**
 * On API 18 and above, the back key is handled on a later handler turn and always counts as
 * consumed. Other keys go to activity_keypress at once, and they reach the default handling only
 * when that sub returns false.
 */
@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
		 * A null or true result from the sub consumes the key. A false result on the back key
		 * closes the activity; a false result on any other key is left to the system.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
/**
 * Uses the same result rule as key down, but with no special case for the back key.
 */
@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}
/**
 * Does nothing for a stale instance, or for an instance that never finished its layout.
 */
@Override 
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (reportes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (reportes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered so that the next onCreate can finish this instance if the system creates a
        // new one.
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
/**
 * For an instance that has already been created, resume is posted so that it runs after this
 * callback returns. During the first create, afterFirstLayout raises resume instead.
 */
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
     * Holds the instance through a weak reference, and raises activity_resume only if that
     * instance is still the current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            final reportes mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
 		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (reportes) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which is _globals below, so that this instance gets fresh view and
	 * helper wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised for each permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Collects items added during create; onCreateOptionsMenu turns them into real menu items.
 */
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * Enables the action bar home button only when a home-click sub exists. It then adds each
 * collected item with its icon, puts the item on the bar when asked, and attaches a listener that
 * raises the item's event name followed by _click.
 */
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's lowercased event name plus _click, with the item's title as the sender.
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

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Scratch record that _llenalvfacturas and _lvventasrf_itemlongclick both use; it holds no lasting
 * state.
 */
public static com.galdaza.appsorteos.reportes._regfac_tipo _registrofac = null;
/**
 * One map {id, nombre} per spinner item, kept in the same order as the spinner, so the selected
 * index finds the draw id.
 */
public static anywheresoftware.b4a.objects.collections.List _listasorteosrf = null;
public static anywheresoftware.b4a.objects.collections.List _listavtas = null;
public static anywheresoftware.b4a.objects.collections.Map _spnsorteorfmap = null;
public static anywheresoftware.b4a.objects.collections.Map _listavtasmap = null;
/**
 * One _regfac_tipo per list view row, kept in the same order, so a long-click position finds the
 * ticket.
 */
public static anywheresoftware.b4a.objects.collections.List _listafac = null;
/**
 * The ticket picked by long click. Every ticket action reads _vcodigofac, and _vestadofac keeps
 * that ticket's state.
 */
public static int _vcodigofac = 0;
public static int _vestadofac = 0;
/**
 * Ticket id and draw id left in public static fields for the Ventas activity that _copiafactura
 * starts.
 */
public static int _pasaidfac = 0;
public static int _pasaidsorteo = 0;
/**
 * Reads the picked ticket's state by joining it with the draw history for the same draw and date.
 * It then titles the action panel with the ticket number, disables voiding when the state is 3,
 * and shows the panel. With no matching history row, _accion stays 0 and voiding is enabled; if
 * several rows match, the last one read decides.
 */
public static String  _accionfa() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _accion = 0;
int _i = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_accion = 0;
_i = 0;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT e.estado, ifnull(s.numeroGanador,'xx') numeroGanador FROM facturaEnc e, sorteoHist s WHERE e.id = "+BA.NumberToString(_vcodigofac)+" And       e.idSorteo = s.idSorteo And e.fecha = s.fecha"));
if (_cursor1.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_cursor1.setPosition(_i);
// the winning number is read but does not decide the state
_cursor1.GetString("numeroGanador");
// The state is read as text and parsed as a double, so a stored "3" and a stored "3.0" both give
// 3.
_accion = (int)(Double.parseDouble(_cursor1.GetString("estado")));
 }
}
;
 };
_cursor1.Close();
mostCurrent._lblnumtiquete.setText(BA.ObjectToCharSequence("Acciones tiquete #"+BA.NumberToString(_vcodigofac)));
// A voided ticket (estado 3) cannot be voided again; every other ticket can.
if (_accion==3) { 
mostCurrent._btnanulartiquete.setEnabled(false);
 }else {
mostCurrent._btnanulartiquete.setEnabled(true);
 };
mostCurrent._pnlacciontiquete.setVisible(true);
return "";
}
/**
 * Opens the database, loads settings from parametros, loads the layout, sets today's date, and
 * fills the draw spinner and then the ticket list. The order matters: the views exist only after
 * LoadLayout, and _llenalvfacturas indexes the list that _combosorteos fills.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
de.amberhome.objects.appcompat.AppCompatBase _ac = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
if (_firsttime) { 
// _impresora is a process global and keeps its "Printer" event name across recreations. The
// Bluetooth admin belongs to this activity instance, so each create initializes it.
_impresora.Initialize("Printer");
 };
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
_base_datos();
// IMP settings. With several rows the last row wins; with no row the values keep the blanks that
// _globals set.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE ID = 'IMP'"));
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
mostCurrent._registro.setPosition(_i);
_vimpresora = mostCurrent._registro.GetString("valor1");
_vpulgadas = mostCurrent._registro.GetString("valor2");
_vnomimpresora = mostCurrent._registro.GetString("valor3");
 }
};
mostCurrent._registro.Close();
// With no WWW row, both the host and the URL are set to empty, so a later void updates only the
// local database.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step14 = 1;
final int limit14 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
mostCurrent._registro.setPosition(_i);
_vhost = mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"));
_vurl_connect = _vhost+"/tiempos/envio_numeros_rapido.php";
 }
};
 }else {
_vhost = "";
_vurl_connect = "";
 };
mostCurrent._registro.Close();
// CRS: when the row exists, only the exact text "S" turns sharing on; a missing row also means
// "S".
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CRS'"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step24 = 1;
final int limit24 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
mostCurrent._registro.setPosition(_i);
if ((mostCurrent._registro.GetString("valor1")).equals("S")) { 
_vusacrs = "S";
 }else {
_vusacrs = "N";
 };
 }
};
 }else {
_vusacrs = "S";
 };
mostCurrent._registro.Close();
// RPS: a missing row means "0", which selects the first set of printer mode bytes.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'RPS'"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step31 = 1;
final int limit31 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit31 ;_i = _i + step31 ) {
mostCurrent._registro.setPosition(_i);
_vreportsize = mostCurrent._registro.GetString("valor1");
 }
};
 }else {
_vreportsize = "0";
 };
mostCurrent._registro.Close();
mostCurrent._activity.LoadLayout("lay_svFacturas",mostCurrent.activityBA);
// The date format applies to the whole process. The field text must match the stored fecha values,
// because _llenalvfacturas compares them as text.
DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._edtfecharf.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
// Row icons loaded from the assets: anulado marks voided tickets and none marks every other
// ticket.
mostCurrent._imganulado.Initialize(File.getDirAssets(),"anulado.png");
mostCurrent._imgnone.Initialize(File.getDirAssets(),"none.png");
_combosorteos();
_ac = new de.amberhome.objects.appcompat.AppCompatBase();
// Theme colors read from the AppCompat theme; the primary color becomes the background of
// single-line list rows.
_primarycolor = _ac.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary");
_accentcolor = _ac.GetThemeAttribute(mostCurrent.activityBA,"colorAccent");
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_c.Initialize(_primarycolor,(int) (0));
mostCurrent._lvventasrf.getSingleLineLayout().Background = _c.getObject();
// Two-line rows are 80 dip high and hold two labels of 40 dip each, so the two labels fill the row
// exactly.
mostCurrent._lvventasrf.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent((int) (80)));
mostCurrent._lvventasrf.getTwoLinesAndBitmap().Label.setHeight(Common.DipToCurrent((int) (40)));
mostCurrent._lvventasrf.getTwoLinesAndBitmap().SecondLabel.setHeight(Common.DipToCurrent((int) (40)));
mostCurrent._lvventasrf.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
mostCurrent._lvventasrf.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Blue);
_llenalvfacturas();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Asks for confirmation. On Si it sets the ticket's estado to 3 and resends the draw's totals,
 * which leave out estado 3, so the voided ticket no longer counts. It then rebuilds the list,
 * where the row now shows the anulado icon. Any other answer changes nothing.
 */
public static String  _anulafactura() throws Exception{
int _msg = 0;
_msg = Common.Msgbox2(BA.ObjectToCharSequence("Anula tiquete no. "+BA.NumberToString(_vcodigofac)+"?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_msg==DialogResponse.POSITIVE) { 
_sql1.ExecNonQuery("UPDATE facturaEnc SET estado = "+BA.NumberToString((3))+" WHERE id = "+BA.NumberToString(_vcodigofac));
_enviarweb(_vcodigofac);
mostCurrent._lvventasrf.Clear();
_llenalvfacturas();
 };
return "";
}
/**
 * Opens sorteos.db in NucleoTCR under the external storage root and creates the file if it is
 * missing. The directory stays in _sqldatabasepath, because the image export writes under it.
 */
public static String  _base_datos() throws Exception{
_sqldatabasepath = File.getDirRootExternal()+"/NucleoTCR";
_sqldatebasename = "sorteos.db";
// a new create closes the connection that the previous one opened
if (_sql1.IsInitialized()) { 
_sql1.Close();
 };
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,true);
return "";
}
/**
 * The message box waits for the answer, so the panel is hidden only after the dialog closes,
 * whatever the answer was.
 */
public static String  _btnanulartiquete_click() throws Exception{
_anulafactura();
_btncerrarpnl_click();
return "";
}
public static String  _btncerrarpnl_click() throws Exception{
mostCurrent._pnlacciontiquete.setVisible(false);
return "";
}
public static String  _btncopiartiquete_click() throws Exception{
_copiafactura();
_btncerrarpnl_click();
return "";
}
/**
 * Opens a date picker set to today's year, month and day.
 */
public static String  _btnfecharf_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _id = null;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_id.setYear(DateTime.GetYear(DateTime.getNow()));
_id.setMonth(DateTime.GetMonth(DateTime.getNow()));
_id.setDayOfMonth(DateTime.GetDayOfMonth(DateTime.getNow()));
// Cancel keeps the date that the field holds.
if (_id.Show("","Seleccione una Fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(android.graphics.Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
// Day and month are left-padded to 2 digits, so the text matches the stored dd/MM/yyyy format.
// Without the padding, the query in _llenalvfacturas would find no rows for single-digit days.
mostCurrent._edtfecharf.setText(BA.ObjectToCharSequence(mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_id.getDayOfMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_id.getMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+BA.NumberToString(_id.getYear())));
// Reloads the list for the new date, keeping the draw that is currently selected.
_llenalvfacturas();
 };
return "";
}
public static String  _btnimgtiquete_click() throws Exception{
_generaimagen();
_btncerrarpnl_click();
return "";
}
public static String  _btnimptiquete_click() throws Exception{
_imprimefactura();
_btncerrarpnl_click();
return "";
}
public static String  _combosorteos() throws Exception{
int _i = 0;
_i = 0;
mostCurrent._spnsorteorf.Clear();
_listasorteosrf.Initialize();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id, nombre FROM sorteoEnc WHERE estado = 0 UNION SELECT valor as id, 'Todos los tiquetes' As nombre FROM comodin ORDER BY 1"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
mostCurrent._registro.setPosition(_i);
mostCurrent._spnsorteorf.Add(mostCurrent._registro.GetString("nombre"));
// Initialize gives the wrapper a new underlying map for each row, so every list entry is a
// separate map rather than one map overwritten again and again.
_spnsorteorfmap.Initialize();
_spnsorteorfmap.Put((Object)("id"),(Object)(mostCurrent._registro.GetString("id")));
_spnsorteorfmap.Put((Object)("nombre"),(Object)(mostCurrent._registro.GetString("nombre")));
_listasorteosrf.Add((Object)(_spnsorteorfmap.getObject()));
 }
};
// Selects index 0 only when rows exist; with no rows the spinner stays empty.
mostCurrent._spnsorteorf.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Stores the picked ticket and the selected draw's id, resets the screen to index 0 with an empty
 * list, and then starts the Ventas activity.
 */
public static String  _copiafactura() throws Exception{
_pasaidfac = _vcodigofac;
_spnsorteorfmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosrf.Get(mostCurrent._spnsorteorf.getSelectedIndex())));
_pasaidsorteo = (int)(BA.ObjectToNumber(_spnsorteorfmap.Get((Object)("id"))));
mostCurrent._spnsorteorf.setSelectedIndex((int) (0));
mostCurrent._lvventasrf.Clear();
Common.StartActivity(processBA,(Object)("Ventas"));
return "";
}
/**
 * Sends the per-number totals for the draw and date of ticket _idfactura to _vurl_connect as JSON.
 * It does so only when a host is configured and _f reports a connection. The totals cover every
 * ticket of that draw and date except voided ones, not just this ticket. The reventado list is
 * only built here; _jobdone posts it after the first post succeeds.
 */
public static String  _enviarweb(int _idfactura) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
httpjob _hjtask = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
String _imei = "";
String _fecha = "";
int _idsorteo = 0;
String _nombresorteo = "";
String _tiposorteo = "";
int _i = 0;
String _fecha2 = "";
if ((_vhost).equals("") == false) { 
if (mostCurrent._f._isconnected(mostCurrent.activityBA)) { 
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_hjtask = new httpjob();
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_imei = "";
// The device's android_id setting is sent under the key imei.
_imei = mostCurrent._p.GetSettings("android_id");
_fecha = "";
_idsorteo = 0;
_nombresorteo = "";
_tiposorteo = "";
_i = 0;
_fecha2 = "";
mostCurrent._listanum.Initialize();
mostCurrent._listanum.Clear();
mostCurrent._listanumr.Initialize();
mostCurrent._listanumr.Clear();
// Reads the ticket's draw id, date and draw name. For a missing ticket these stay 0 and blank, and
// the next query then matches nothing.
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT e.id, e.fecha, e.idSorteo, s.nombre FROM facturaEnc e, sorteoEnc s WHERE e.id = "+BA.NumberToString(_idfactura)+" And       e.idSorteo = s.id ORDER BY e.id"));
{
final int step34 = 1;
final int limit34 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
_cursor1.setPosition(_i);
_idsorteo = _cursor1.GetInt("idSorteo");
_fecha = _cursor1.GetString("fecha");
_nombresorteo = _cursor1.GetString("nombre");
 }
};
_cursor1.Close();
// Nets each amount against its cut (monto minus recorteMonto, montoR minus recorteMontoR) and sums
// per number over the non-voided tickets of that date and draw. Example: number 05 on two tickets
// at 1000 and 500, with 200 cut from the first, sends 1300.
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT d.numero, sum(d.monto-d.recorteMonto) monto, sum(d.montoR-d.recorteMontoR) montoR FROM facturaEnc e, facturaDet d WHERE e.id = d.id And       e.fecha = '"+_fecha+"' And       e.idSorteo = "+BA.NumberToString(_idsorteo)+" And       e.estado <> 3 GROUP BY numero ORDER BY numero"));
_fecha2 = mostCurrent._f._formatearfecha(mostCurrent.activityBA,_fecha,"dd/mm/yyyy","yyyy-mm-dd");
{
final int step42 = 1;
final int limit42 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit42 ;_i = _i + step42 ) {
_cursor1.setPosition(_i);
mostCurrent._listanumm.Initialize();
mostCurrent._listanumm.Put((Object)("fecha"),(Object)(_fecha2));
mostCurrent._listanumm.Put((Object)("imei"),(Object)(_imei));
mostCurrent._listanumm.Put((Object)("tipo"),(Object)(_idsorteo));
mostCurrent._listanumm.Put((Object)("nombresorteo"),(Object)(_nombresorteo));
mostCurrent._listanumm.Put((Object)("monto"),(Object)(_cursor1.GetDouble("monto")));
mostCurrent._listanumm.Put((Object)("numero"),(Object)(_cursor1.GetString("numero")));
mostCurrent._listanum.Add((Object)(mostCurrent._listanumm.getObject()));
// The reventado check uses the draw selected in the spinner, not the draw of ticket _idfactura. The
// two must refer to the same draw for the "R" list to be right. Selecting index 0 is blocked in
// _lvventasrf_itemlongclick before any ticket action.
if (_esreventados()) { 
// The reventado type is the draw id with the text "99" appended, so draw 4 is sent as "499".
_tiposorteo = BA.NumberToString(_idsorteo)+"99";
mostCurrent._listanumrm.Initialize();
mostCurrent._listanumrm.Put((Object)("fecha"),(Object)(_fecha2));
mostCurrent._listanumrm.Put((Object)("imei"),(Object)(_imei));
mostCurrent._listanumrm.Put((Object)("tipo"),(Object)(_tiposorteo));
mostCurrent._listanumrm.Put((Object)("nombresorteo"),(Object)(_nombresorteo));
mostCurrent._listanumrm.Put((Object)("monto"),(Object)(_cursor1.GetDouble("montoR")));
mostCurrent._listanumrm.Put((Object)("numero"),(Object)(_cursor1.GetString("numero")));
mostCurrent._listanumr.Add((Object)(mostCurrent._listanumrm.getObject()));
 };
 }
};
_cursor1.Close();
// With no non-voided lines, one entry with numero "00" and monto 0 is sent, so the post still
// carries the date and the draw.
if (mostCurrent._listanum.getSize()==0) { 
mostCurrent._listanumm.Initialize();
mostCurrent._listanumm.Put((Object)("fecha"),(Object)(_fecha2));
mostCurrent._listanumm.Put((Object)("imei"),(Object)(_imei));
mostCurrent._listanumm.Put((Object)("tipo"),(Object)(_idsorteo));
mostCurrent._listanumm.Put((Object)("nombresorteo"),(Object)(_nombresorteo));
mostCurrent._listanumm.Put((Object)("monto"),(Object)(0));
mostCurrent._listanumm.Put((Object)("numero"),(Object)("00"));
mostCurrent._listanum.Add((Object)(mostCurrent._listanumm.getObject()));
if (_esreventados()) { 
_tiposorteo = BA.NumberToString(_idsorteo)+"99";
mostCurrent._listanumrm.Initialize();
mostCurrent._listanumrm.Put((Object)("fecha"),(Object)(_fecha2));
mostCurrent._listanumrm.Put((Object)("imei"),(Object)(_imei));
mostCurrent._listanumrm.Put((Object)("tipo"),(Object)(_tiposorteo));
mostCurrent._listanumrm.Put((Object)("nombresorteo"),(Object)(_nombresorteo));
mostCurrent._listanumrm.Put((Object)("monto"),(Object)(0));
mostCurrent._listanumrm.Put((Object)("numero"),(Object)("00"));
mostCurrent._listanumr.Add((Object)(mostCurrent._listanumrm.getObject()));
 };
 };
if (mostCurrent._listanum.getSize()>0) { 
_jsongenerator.Initialize2(mostCurrent._listanum);
_jsongenerator.ToString();
try {
_jobname = "ExportaDatos";
// The job is tied to this module, so its result arrives in _jobdone here.
_hjtask._initialize(processBA,"ExportaDatos",reportes.getObject());
_hjtask._poststring(_vurl_connect,_jsongenerator.ToString());
 } 
       catch (Exception e67) {
			processBA.setLastException(e67);
// Only an exception thrown while the post is being started is caught here, and the user is asked
// to try again.
Common.Msgbox(BA.ObjectToCharSequence("Intentar de nuevo: "+Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
Common.LogImpl("61835108",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No existen datos para enviar"),false);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Problemas enviar datos, sin internet"),false);
 };
 };
return "";
}
/**
 * Returns true when the draw selected in the spinner has a nonzero tipo in sorteoEnc; a missing
 * row leaves tipo at 0 and gives false. It reads the spinner, not any ticket. It also reuses
 * _registro, so callers must have closed _registro before calling it.
 */
public static boolean  _esreventados() throws Exception{
int _idsorteo = 0;
int _tipo = 0;
int _i = 0;
_idsorteo = 0;
_tipo = 0;
_spnsorteorfmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosrf.Get(mostCurrent._spnsorteorf.getSelectedIndex())));
_idsorteo = (int)(BA.ObjectToNumber(_spnsorteorfmap.Get((Object)("id"))));
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT tipo FROM sorteoEnc WHERE id = "+BA.NumberToString(_idsorteo)));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
mostCurrent._registro.setPosition(_i);
_tipo = mostCurrent._registro.GetInt("tipo");
 }
};
 };
mostCurrent._registro.Close();
if (_tipo==0) { 
return false;
 }else {
return true;
 }
}
/**
 * Renders the picked ticket into a JPEG file through _imagenfactura.
 */
public static String  _generaimagen() throws Exception{
_imagenfactura((int) (2),_vcodigofac);
return "";
}
/**
 * Gives this activity instance new wrappers. The view fields are bound to real views later, when
 * LoadLayout runs in _activity_create. The settings strings are also reset to blank here, and
 * _activity_create then reads them again from parametros.
 */
public static String  _globals() throws Exception{
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._registro1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._spnsorteorf = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lvventasrf = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
mostCurrent._printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._edtfecharf = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlbotonesrf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlacciontiquete = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imganulado = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._imgnone = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_vimpresora = "";
_vpulgadas = "";
_vnomimpresora = "";
_vhost = "";
_vurl_connect = "";
_jobname = "";
_vreportsize = "";
_vusacrs = "";
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_listavtas = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._brect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
mostCurrent._listanum = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listanumr = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listanumm = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._listanumrm = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._lblnumtiquete = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnanulartiquete = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Builds the ticket text in _listavtas as a list of one-key maps, then draws it on _imageview1
 * over the imgfrmrep.png asset. It saves the bitmap as a JPEG under sorteos/reportes and opens it
 * in a viewer, and when _vusacrs is "S" it also offers the file for sharing. The lines are the
 * company header, the draw data, one or more lines per amount pair with its numbers, the client,
 * the total, the count, the identification pieces and REIMPRESION.
 */
public static String  _imagenfactura(int _imp,int _idfactura) throws Exception{
String _nomempresa = "";
String _telempresa = "";
String _identempresa = "";
boolean _esreventado = false;
String _nombresorteo = "";
String _fechasorteo = "";
String _fechaemitido = "";
int _vecespaga = 0;
int _vecesrpaga = 0;
String _nombrecliente = "";
String _observaciones = "";
String _nombrefactura = "";
String _impresofecha = "";
double _nropagado = 0;
int _cantidad = 0;
String _linea = "";
String _numeross = "";
int _lenlinea = 0;
anywheresoftware.b4a.objects.collections.List _linea3 = null;
String _a = "";
double _monto = 0;
double _montor = 0;
int _i = 0;
int _z = 0;
int _x = 0;
int _y = 0;
int _w = 0;
int _k = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
// The canvas takes the image view's size, which is set to the activity's size plus 50 dip in width
// and 500 dip in height.
mostCurrent._imageview1.setWidth(mostCurrent._activity.getWidth()+Common.DipToCurrent((int) (50)));
mostCurrent._imageview1.setHeight(mostCurrent._activity.getHeight()+Common.DipToCurrent((int) (500)));
_listavtas.Initialize();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3 FROM parametros WHERE ID = 'EMP'"));
{
final int step14 = 1;
final int limit14 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
mostCurrent._registro.setPosition(_i);
_nomempresa = mostCurrent._registro.GetString("valor1");
_telempresa = mostCurrent._registro.GetString("valor2");
_identempresa = mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"));
 }
};
mostCurrent._registro.Close();
_esreventado = _esreventados();
// Phone text longer than 4 characters gets a Tel. prefix; shorter text is left off the ticket
// entirely.
if (mostCurrent._f._len(mostCurrent.activityBA,_telempresa)>4) { 
_telempresa = "Tel. "+_telempresa;
 };
// Reads the ticket header and its draw's payout factors. vecesPaga and vecesRPaga are read as text
// and parsed, so both must hold numbers.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT a.fecha, a.fecha_emitido, a.idSorteo, a.nombreCliente, a.estado, b.nombre, b.vecesPaga, vecesRPaga, observaciones FROM facturaEnc a, sorteoEnc b WHERE a.id = "+BA.NumberToString(_idfactura)+" And a.idSorteo = b.id"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step40 = 1;
final int limit40 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit40 ;_i = _i + step40 ) {
mostCurrent._registro.setPosition(_i);
_nombresorteo = mostCurrent._registro.GetString("nombre");
_fechasorteo = mostCurrent._registro.GetString("fecha");
_fechaemitido = mostCurrent._registro.GetString("fecha_emitido");
_nombrecliente = mostCurrent._registro.GetString("nombreCliente");
_vecespaga = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesPaga")));
_vecesrpaga = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesRPaga")));
_observaciones = mostCurrent._registro.GetString("observaciones");
 }
};
mostCurrent._registro.Close();
DateTime.setDateFormat("dd/MM/yyyy");
// The file name joins the date field with its slashes removed and the spinner index, for example
// tiquete<ddMMyyyy>_2.jpg for index 2. A later image for the same date and draw therefore reuses
// that name.
_nombrefactura = "tiquete"+mostCurrent._f._replace(mostCurrent.activityBA,mostCurrent._edtfecharf.getText(),"/","")+"_"+BA.NumberToString(mostCurrent._spnsorteorf.getSelectedIndex())+".jpg";
// The whole process is left on this longer date pattern after this method returns.
DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_impresofecha = DateTime.Date(DateTime.getNow());
 };
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_nomempresa,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
if (mostCurrent._f._len(mostCurrent.activityBA,_telempresa)>4) { 
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_telempresa,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
 };
_a = "Sorteo "+_nombresorteo;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
if (_esreventado) { 
_a = "Veces paga: "+BA.NumberToString(_vecespaga)+" y "+BA.NumberToString(_vecesrpaga)+" a rev.";
 }else {
_a = "Veces paga: "+BA.NumberToString(_vecespaga);
 };
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_a = "Tiquete: "+BA.NumberToString(_idfactura);
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_a = "Fecha sorteo: "+_fechasorteo;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_a = "Creado: "+_fechaemitido;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_a = "Impr.: "+_impresofecha;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_a = "================================";
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
// One group per distinct pair of monto and montoR; the inner query then fetches that pair's
// numbers in order.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT distinct monto, montoR FROM facturaDet WHERE id = "+BA.NumberToString(_idfactura)+" ORDER BY monto"));
{
final int step88 = 1;
final int limit88 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit88 ;_i = _i + step88 ) {
mostCurrent._registro.setPosition(_i);
_monto = mostCurrent._registro.GetDouble("monto");
_montor = mostCurrent._registro.GetDouble("montoR");
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT numero FROM facturaDet WHERE id = "+BA.NumberToString(_idfactura)+" And monto = "+BA.NumberToString(_monto)+" And montoR = "+BA.NumberToString(_montor)+" ORDER BY numero"));
if (_esreventado) { 
// Reventado draws show both amounts, with an R after the second. Other draws show only monto, and
// montoR is set to 0 so that the total ignores it.
_linea = BA.NumberToString(_monto)+" "+BA.NumberToString(_montor)+"R";
 }else {
_linea = BA.NumberToString(_monto);
_montor = 0;
 };
_lenlinea = mostCurrent._f._len(mostCurrent.activityBA,_linea);
_numeross = "";
_k = (int) (0);
{
final int step99 = 1;
final int limit99 = (int) (mostCurrent._registro1.getRowCount()-1);
_z = (int) (0) ;
for (;_z <= limit99 ;_z = _z + step99 ) {
mostCurrent._registro1.setPosition(_z);
_a = mostCurrent._registro1.GetString("numero");
// Numbers are padded with zeros to two digits, so 5 is shown as 05.
_a = mostCurrent._f._rellenocero(mostCurrent.activityBA,mostCurrent._registro1.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_k = (int) (_k+1);
_numeross = _numeross+_a;
// Joins numbers with x, at most 8 per line. For 05, 12 and 33 at amount 100, the text grows to
// 05x, then 05x12x, and the last number writes "100      05x12x33". With 10 numbers, the 8th
// number ends the first line and the last 2 form a second line.
if (_k<8 && _z+1!=mostCurrent._registro1.getRowCount()) { 
if (_k<mostCurrent._registro1.getRowCount()) { 
_numeross = _numeross+"x";
 };
 }else {
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(_linea+"      "+_numeross));
_listavtas.Add((Object)(_listavtasmap.getObject()));
// Later lines of the same group replace the amount with _f._relleno of an empty string at the
// amount's length, so the amount appears only on the group's first line.
_linea = mostCurrent._f._relleno(mostCurrent.activityBA,"",_lenlinea);
_numeross = "";
_k = (int) (0);
 };
// Each number adds its own monto plus montoR: two numbers at 500 with 200R give a total of 1400
// and a Cantidad of 2.
_nropagado = _nropagado+(_monto+_montor);
_cantidad = _cantidad+1;
 }
};
mostCurrent._registro1.Close();
 }
};
mostCurrent._registro.Close();
_a = "================================";
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,_a,(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_a = "Cliente: "+_nombrecliente;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(_a));
_listavtas.Add((Object)(_listavtasmap.getObject()));
_listavtasmap.Initialize();
// The total is shown with up to 2 decimals, none of them forced, followed by the currency
// description from the main module.
_listavtasmap.Put((Object)("linea"),(Object)("TOTAL "+Common.NumberFormat2(_nropagado,(int) (1),(int) (2),(int) (0),true)+" "+mostCurrent._main._vgdescrimoneda));
_listavtas.Add((Object)(_listavtasmap.getObject()));
if ((_observaciones).equals("") == false) { 
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("La Suerte: "+_observaciones));
_listavtas.Add((Object)(_listavtasmap.getObject()));
 };
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("Cantidad: "+BA.NumberToString(_cantidad)));
_listavtas.Add((Object)(_listavtasmap.getObject()));
// The identification text is split on periods, and each piece is drawn on its own line.
_linea3 = Common.ArrayToList(mostCurrent._f._split(mostCurrent.activityBA,_identempresa,"\\."));
if (_linea3.getSize()>0) { 
{
final int step144 = 1;
final int limit144 = (int) (_linea3.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit144 ;_k = _k + step144 ) {
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,BA.ObjectToString(_linea3.Get(_k)),(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
 }
};
 };
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(mostCurrent._f._rellenoizq(mostCurrent.activityBA,"REIMPRESION",(int) (50))));
_listavtas.Add((Object)(_listavtasmap.getObject()));
// Drawing starts at x 20, y 40; _w records whether the text has wrapped into a second column.
_x = (int) (20);
_y = (int) (40);
_w = (int) (0);
mostCurrent._imageview1.setBitmap(Common.LoadBitmapSample(File.getDirAssets(),"imgfrmrep.png",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject());
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), mostCurrent._imageview1.getBitmap());
// After the white fill, the loaded asset is drawn into the top-left rectangle of 150 by 550 dip.
mostCurrent._brect.Initialize((int) (0),(int) (0),Common.DipToCurrent((int) (150)),Common.DipToCurrent((int) (550)));
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
mostCurrent._canvas.DrawColor(Colors.White);
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),(android.graphics.Rect)(Common.Null),(android.graphics.Rect)(mostCurrent._brect.getObject()));
{
final int step171 = 1;
final int limit171 = (int) (_listavtas.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit171 ;_k = _k + step171 ) {
_listavtasmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listavtas.Get(_k)));
// the last two lines go back to the first column, below its last line, once the text wrapped
if (_k==_listavtas.getSize()-2 && _w==1) { 
_y = (int) (2210);
_x = (int) (20);
 };
mostCurrent._canvas.DrawText(mostCurrent.activityBA,BA.ObjectToString(_listavtasmap.Get((Object)("linea"))),(float) (_x),(float) (_y),TypefaceWrapper.SANS_SERIF,(float) (18),Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_y = (int) (_y+70);
// Column wrap rule. Drawing starts at y 40 and advances 70 per line, so the 31st line is drawn at
// 40 + 30*70 = 2140 and y then becomes 2210, which is 2150 or more. The next line then starts a
// new column 200 px to the right at y 430. The last two entries never trigger a wrap, because the
// check above places them.
if (_y>=2150 && _k<_listavtas.getSize()-2) { 
_y = (int) (430);
_x = (int) (_x+200);
_w = (int) (1);
 };
 }
};
mostCurrent._imageview1.Invalidate();
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), mostCurrent._imageview1.getBitmap());
// Saves the image at JPEG quality 100, replacing any earlier file with the same name.
_out = File.OpenOutput(_sqldatabasepath+"/sorteos/reportes",_nombrefactura,false);
mostCurrent._b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"file://"+File.Combine(_sqldatabasepath+"/sorteos/reportes",_nombrefactura));
_in.SetType("image/jpeg");
Common.StartActivity(processBA,(Object)(_in.getObject()));
// Sharing starts right after the viewer, using the same file path.
if ((_vusacrs).equals("S")) { 
new MESShareLibrary().sharebinary(mostCurrent.activityBA,"file://"+_sqldatabasepath+"/sorteos/reportes/"+_nombrefactura,"image/jpeg","Compartir imagen...","");
 };
return "";
}
/**
 * Prints only when the IMP setting is "S". The printing itself happens later, after the Bluetooth
 * connection event arrives.
 */
public static String  _imprimefactura() throws Exception{
if ((_vimpresora).equals("S")) { 
_startprinter();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema configurado para no imprimir"),true);
 };
return "";
}
/**
 * Writes the ticket as text lines to the connected printer's stream, then flushes, closes the
 * writer and disconnects, so each print needs a new connection from _startprinter. Each line ends
 * with a carriage return before WriteLine's own line break. Many lines start with escape character
 * 27, then '!', then a mode byte.
 */
public static String  _imprimefactura_2p(int _idfactura,int _imp) throws Exception{
String _nomempresa = "";
String _telempresa = "";
String _identempresa = "";
String _nombresorteo = "";
String _fechasorteo = "";
String _fechaemitido = "";
String _nombrecliente = "";
int _vecespaga = 0;
int _vecesrpaga = 0;
String _observaciones = "";
boolean _esreventado = false;
String _impresofecha = "";
int _limite = 0;
double _nropagado = 0;
int _cantidad = 0;
String _a = "";
String _numeross = "";
int _lenlinea = 0;
String _linea = "";
double _monto = 0;
double _montor = 0;
int _k = 0;
int _z = 0;
int _i = 0;
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3 FROM parametros WHERE ID = 'EMP'"));
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
mostCurrent._registro.setPosition(_i);
_nomempresa = mostCurrent._registro.GetString("valor1");
_telempresa = mostCurrent._registro.GetString("valor2");
_identempresa = mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor3"));
 }
};
mostCurrent._registro.Close();
if (mostCurrent._f._len(mostCurrent.activityBA,_telempresa)>4) { 
_telempresa = "Tel. "+_telempresa;
 };
// The writer wraps the stream of the link that _startprinter opened, so this method must run only
// after Printer_Connected has reported success.
mostCurrent._printer.Initialize(_impresora.getOutputStream());
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT a.fecha, a.fecha_emitido, a.idSorteo, a.nombreCliente, a.estado, b.nombre, b.vecesPaga, b.vecesRPaga, observaciones FROM facturaEnc a, sorteoEnc b WHERE a.id = "+BA.NumberToString(_idfactura)+" And a.idSorteo = b.id"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step37 = 1;
final int limit37 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit37 ;_i = _i + step37 ) {
mostCurrent._registro.setPosition(_i);
_nombresorteo = mostCurrent._registro.GetString("nombre");
_fechasorteo = mostCurrent._registro.GetString("fecha");
_fechaemitido = mostCurrent._registro.GetString("fecha_emitido");
_nombrecliente = mostCurrent._registro.GetString("nombreCliente");
_vecespaga = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesPaga")));
_vecesrpaga = (int)(Double.parseDouble(mostCurrent._registro.GetString("vecesRPaga")));
_observaciones = mostCurrent._registro.GetString("observaciones");
 }
};
mostCurrent._registro.Close();
_esreventado = _esreventados();
// numbers printed per line
_limite = _esreventado ? 2 : 4;
DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_impresofecha = DateTime.Date(DateTime.getNow());
 };
// For the header lines, _vreportsize "0" uses mode byte 22 and any other value uses 8.
if ((_vreportsize).equals("0")) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (22)))+mostCurrent._f._rellenoizq(mostCurrent.activityBA,_nomempresa,(int) (22))+BA.ObjectToString(Common.Chr((int) (13))));
if (mostCurrent._f._len(mostCurrent.activityBA,_telempresa)>4) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (22)))+mostCurrent._f._rellenoizq(mostCurrent.activityBA,_telempresa,(int) (22))+BA.ObjectToString(Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (22)))+mostCurrent._f._rellenoizq(mostCurrent.activityBA,_nombresorteo,(int) (18))+BA.ObjectToString(Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+mostCurrent._f._rellenoizq(mostCurrent.activityBA,_nomempresa,(int) (22))+BA.ObjectToString(Common.Chr((int) (13))));
if (mostCurrent._f._len(mostCurrent.activityBA,_telempresa)>4) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+mostCurrent._f._rellenoizq(mostCurrent.activityBA,_telempresa,(int) (22))+BA.ObjectToString(Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+mostCurrent._f._rellenoizq(mostCurrent.activityBA,_nombresorteo,(int) (18))+BA.ObjectToString(Common.Chr((int) (13))));
 };
if (_esreventado) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+"Veces paga: "+BA.NumberToString(_vecespaga)+" y "+BA.NumberToString(_vecesrpaga)+" a rev."+BA.ObjectToString(Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+mostCurrent._f._rellenoizq(mostCurrent.activityBA,"Veces paga: "+BA.NumberToString(_vecespaga),(int) (22))+BA.ObjectToString(Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine(mostCurrent._f._rellenoizq(mostCurrent.activityBA,"Tiquete: "+BA.NumberToString(_idfactura),(int) (52))+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Fecha sorteo: "+_fechasorteo+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Hecho: "+_fechaemitido+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Impr.: "+_impresofecha+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Cliente: "+_nombrecliente+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Moneda venta: "+mostCurrent._main._vgcodmoneda+" - "+mostCurrent._main._vgnombremoneda+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("--------------------------------"+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT distinct monto, montoR FROM facturaDet WHERE id = "+BA.NumberToString(_idfactura)+" ORDER BY monto"));
{
final int step212 = 1;
final int limit212 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit212 ;_i = _i + step212 ) {
mostCurrent._registro.setPosition(_i);
_monto = mostCurrent._registro.GetDouble("monto");
_montor = mostCurrent._registro.GetDouble("montoR");
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT numero FROM facturaDet WHERE id = "+BA.NumberToString(_idfactura)+" And monto = "+BA.NumberToString(_monto)+" And montoR = "+BA.NumberToString(_montor)+" ORDER BY numero"));
if (_esreventado) { 
_linea = BA.NumberToString(_monto)+" "+BA.NumberToString(_montor)+"R";
 }else {
_linea = BA.NumberToString(_monto);
_montor = 0;
 };
_numeross = "";
_lenlinea = mostCurrent._f._len(mostCurrent.activityBA,_linea);
_k = (int) (0);
{
final int step232 = 1;
final int limit232 = (int) (mostCurrent._registro1.getRowCount()-1);
_z = (int) (0) ;
for (;_z <= limit232 ;_z = _z + step232 ) {
mostCurrent._registro1.setPosition(_z);
_a = mostCurrent._registro1.GetString("numero");
_a = mostCurrent._f._rellenocero(mostCurrent.activityBA,mostCurrent._registro1.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_k = (int) (_k+1);
_numeross = _numeross+_a;
if (_k<_limite && _z+1!=mostCurrent._registro1.getRowCount()) { 
if (_k<mostCurrent._registro1.getRowCount()) { 
_numeross = _numeross+"x";
 };
 }else {
if ((_vreportsize).equals("0")) { 
// Number lines use mode byte 56 when _vreportsize is "0", and 8 otherwise. Grouping works as in
// the image, but with _limite numbers per line: 5 numbers with _limite 4 give one line of four and
// one line holding the fifth.
_linea = BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (56)))+_linea+" "+_numeross+BA.ObjectToString(Common.Chr((int) (13)));
 }else {
_linea = BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+_linea+" "+_numeross+BA.ObjectToString(Common.Chr((int) (13)));
 };
mostCurrent._printer.WriteLine(_linea);
_linea = mostCurrent._f._relleno(mostCurrent.activityBA,"",_lenlinea);
_numeross = "";
_k = (int) (0);
 };
_nropagado = _nropagado+(_monto+_montor);
_cantidad = _cantidad+1;
 }
};
mostCurrent._registro1.Close();
 }
};
mostCurrent._registro.Close();
if ((_vreportsize).equals("0")) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+"================================"+BA.ObjectToString(Common.Chr((int) (13))));
// For the total, mode byte 56 follows a separator line when _vreportsize is "0"; otherwise a
// single line uses mode 8.
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (56)))+"TOTAL "+Common.NumberFormat2(_nropagado,(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+"TOTAL "+Common.NumberFormat2(_nropagado,(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(Common.Chr((int) (13))));
 };
if ((_observaciones).equals("") == false) { 
mostCurrent._printer.WriteLine("La Suerte: "+_observaciones+BA.ObjectToString(Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+"Cantidad: "+BA.NumberToString(_cantidad)+BA.ObjectToString(Common.Chr((int) (13))));
if ((_vreportsize).equals("0")) { 
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine(_identempresa+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(mostCurrent._f._rellenoizq(mostCurrent.activityBA,"REIMPRESION",(int) (52))+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(Common.Chr((int) (13))));
// Flushing before closing sends the buffered text to the printer; disconnecting frees the link for
// the next print.
mostCurrent._printer.Flush();
mostCurrent._printer.Close();
_impresora.Disconnect();
return "";
}
/**
 * Handles both posts. On success it shows the server reply. After ExportaDatos it posts _listanumr
 * as ExportaDatosR when the selected draw is reventado; after ExportaDatosR it only shows the
 * reply, prefixed with (R). On failure it shows the job name in an error box. In every case the
 * job is released at the end.
 */
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
String _res = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
if (_job._success) { 
_jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_res = "";
_res = _job._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_res);
Common.LogImpl("61900553",_job._jobname+"-"+_res,0);
switch (BA.switchObjectToInt(_job._jobname,"ExportaDatos","ExportaDatosR")) {
case 0: {
Common.ToastMessageShow(BA.ObjectToCharSequence(_res),false);
if (_esreventados()) { 
if (mostCurrent._listanumr.getSize()>0) { 
_jsong.Initialize2(mostCurrent._listanumr);
_jsong.ToString();
try {
_jobname = "ExportaDatosR";
// The same job object is initialized again under the new name, so its result also comes back here.
_job._initialize(processBA,"ExportaDatosR",reportes.getObject());
_job._poststring(_vurl_connect,_jsong.ToString());
 } 
       catch (Exception e51) {
			processBA.setLastException(e51);
Common.Msgbox(BA.ObjectToCharSequence("Intentar de nuevo: "+Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
Common.LogImpl("61900572",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("No existen datos para enviar"),false);
 };
 };
break; }
case 1: {
Common.ToastMessageShow(BA.ObjectToCharSequence("(R) "+_res),false);
 break; }
}
;
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Error en tarea "+_job._jobname+" al consultar en el servidor"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
_job._release();
return "";
}
/**
 * Lists the tickets of the date in _edtfecharf for the selected draw, one row per ticket with the
 * client, the draw name, and the sum of monto plus montoR over its lines. _listafac is filled in
 * the same order. The date is bound as a query parameter and compared as text, so it must match
 * the stored format exactly.
 */
public static String  _llenalvfacturas() throws Exception{
int _idsorteo = 0;
int _i = 0;
int _id = 0;
String _nombre = "";
String _nombres = "";
int _estado = 0;
double _totventa = 0;
mostCurrent._lvventasrf.Clear();
_listafac.Initialize();
_idsorteo = 0;
_spnsorteorfmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosrf.Get(mostCurrent._spnsorteorf.getSelectedIndex())));
_idsorteo = (int)(BA.ObjectToNumber(_spnsorteorfmap.Get((Object)("id"))));
// The Or term makes a selected id of 0 match every draw on that date.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT a.id, a.nombreCliente, a.estado, c.nombre, sum(b.monto+b.montoR) as totVenta FROM facturaEnc a, facturaDet b, sorteoEnc c WHERE a.id = b.id And a.fecha = ? And       (a.idSorteo = "+BA.NumberToString(_idsorteo)+" Or "+BA.NumberToString(_idsorteo)+" = 0) And       a.idSorteo = c.id GROUP BY a.id, a.nombreCliente, a.estado, c.nombre ORDER BY a.id, a.nombreCliente, a.estado, c.nombre",new String[] {mostCurrent._edtfecharf.getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
mostCurrent._registro.setPosition(_i);
_id = mostCurrent._registro.GetInt("id");
_nombre = mostCurrent._registro.GetString("nombreCliente");
_nombres = mostCurrent._registro.GetString("nombre");
_estado = mostCurrent._registro.GetInt("estado");
_totventa = mostCurrent._registro.GetDouble("totVenta");
if (_estado==3) { 
// Voided rows get the anulado icon and other rows the none icon. Amounts follow the currency
// symbol with exactly 2 decimals and digit grouping.
mostCurrent._lvventasrf.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(BA.NumberToString(_id)+"-"+_nombre+"  "+_nombres),BA.ObjectToCharSequence("Monto "+mostCurrent._main._vgsimbolomoneda+Common.NumberFormat2(_totventa,(int) (1),(int) (2),(int) (2),true)),(android.graphics.Bitmap)(mostCurrent._imganulado.getObject()));
 }else {
mostCurrent._lvventasrf.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(BA.NumberToString(_id)+"-"+_nombre+"  "+_nombres),BA.ObjectToCharSequence("Monto "+mostCurrent._main._vgsimbolomoneda+Common.NumberFormat2(_totventa,(int) (1),(int) (2),(int) (2),true)),(android.graphics.Bitmap)(mostCurrent._imgnone.getObject()));
 };
_registrofac = new _regfac_tipo();
_registrofac.idF = _id;
_registrofac.estadoF = _estado;
_listafac.Add((Object)(_registrofac));
 }
};
 };
mostCurrent._registro.Close();
return "";
}
/**
 * The clicked position indexes _listafac, which _llenalvfacturas keeps in step with the list view
 * rows.
 */
public static String  _lvventasrf_itemlongclick(int _position,Object _value) throws Exception{
if (mostCurrent._spnsorteorf.getSelectedIndex()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione el sorteo antes de proceder"),false);
 }else {
_registrofac = (com.galdaza.appsorteos.reportes._regfac_tipo)(_listafac.Get(_position));
_vcodigofac = _registrofac.idF;
_vestadofac = _registrofac.estadoF;
_accionfa();
 };
return "";
}
/**
 * Reached through the Printer event name that was given to _impresora. On success it prints the
 * picked ticket. On failure the user can choose Reimprimir, which runs the device selection again.
 */
public static String  _printer_connected(boolean _success) throws Exception{
int _msg = 0;
if (_success) { 
if ((_vpulgadas).equals("58mm")) { 
_imprimefactura_2p(_vcodigofac,(int) (2));
 }else {
_imprimefactura_2p(_vcodigofac,(int) (2));
 };
 }else {
_msg = Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Error en impresora"),"Reimprimir","Cancelar","",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_msg==DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
/**
 * Creates the process-wide objects once per process. Values set here survive when the activity is
 * recreated, unlike those set in _globals.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_impresora = new anywheresoftware.b4a.objects.Serial();
_sqldatabasepath = "";
_sqldatebasename = "";
_listasorteosrf = new anywheresoftware.b4a.objects.collections.List();
_listavtas = new anywheresoftware.b4a.objects.collections.List();
_spnsorteorfmap = new anywheresoftware.b4a.objects.collections.Map();
_listavtasmap = new anywheresoftware.b4a.objects.collections.Map();
_registrofac = new _regfac_tipo();
_listafac = new anywheresoftware.b4a.objects.collections.List();
_vcodigofac = 0;
_vestadofac = 0;
_pasaidfac = 0;
_pasaidsorteo = 0;
return "";
}
/**
 * Picking another draw reloads the list for the current date.
 */
public static String  _spnsorteorf_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lvventasrf.Clear();
_llenalvfacturas();
return "";
}
/**
 * Picks a paired Bluetooth device and starts connecting; the outcome arrives later as
 * Printer_Connected. With no paired device it shows an error. With exactly one, it connects
 * insecurely on channel 1. With several, it uses the configured printer name when that name
 * matches, or else lets the user choose.
 */
public static String  _startprinter() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
int _choice = 0;
anywheresoftware.b4a.objects.collections.List _devicelist = null;
int _i = 0;
_devices = new anywheresoftware.b4a.objects.collections.Map();
_choice = 0;
_devicelist = new anywheresoftware.b4a.objects.collections.List();
Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),true);
_devices.Initialize();
try {
// In the returned map, the keys are device names and the values are their addresses.
_devices = _impresora.GetPairedDevices();
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.Msgbox(BA.ObjectToCharSequence("Sincronizando dispositivos"),BA.ObjectToCharSequence("Impresión Fallida"),mostCurrent.activityBA);
if (mostCurrent._printer.IsInitialized()) { 
mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
// If listing the devices failed, _devices stays the empty map created above, so this error is
// shown after the failure message.
if (_devices.getSize()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Error conectando impresora - dispositivo no encontrado"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 }else {
if (_devices.getSize()==1) { 
try {
_impresora.ConnectInsecure(processBA,mostCurrent._btadmin,BA.ObjectToString(_devices.Get(_devices.GetKeyAt((int) (0)))),(int) (1));
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.Msgbox(BA.ObjectToCharSequence("Conectando"),BA.ObjectToCharSequence("Impresión Fallida"),mostCurrent.activityBA);
if (mostCurrent._printer.IsInitialized()) { 
mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
 }else {
// A configured printer name is used as the key into the paired-device map when it matches a
// paired device's name exactly; otherwise the user picks a device.
if ((mostCurrent._f._validanulo(mostCurrent.activityBA,_vnomimpresora)).equals("") == false && _devices.ContainsKey((Object)(_vnomimpresora))) { 
_impresora.Connect(processBA,BA.ObjectToString(_devices.Get((Object)(_vnomimpresora))));
 }else {
_devicelist.Initialize();
{
final int step16 = 1;
final int limit16 = (int) (_devices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_devicelist.Add(_devices.GetKeyAt(_i));
 }
};
_choice = Common.InputList(_devicelist,BA.ObjectToCharSequence("Seleccione Dispositivo"),(int) (-1),mostCurrent.activityBA);
// Cancelling the list leaves the printer unconnected, so nothing is printed.
if (_choice!=DialogResponse.CANCEL) { 
_impresora.Connect(processBA,BA.ObjectToString(_devices.Get(_devicelist.Get(_choice))));
 };
 };
 };
 };
return "";
}
}
