/*
 * Shows, for a chosen draw ("sorteo") and date, the per-number cut amounts ("recorte") stored in a
 * local SQLite database, and lets the user delete those cuts, save them as a JPEG report image or
 * print them on a paired Bluetooth printer. Android lifecycle calls are forwarded to a
 * process-wide BA object, which raises events such as globals, activity_create and activity_resume
 * that land on the static underscore methods, and those reach the views through mostCurrent.
 * Static fields (database connection, serial port, sorteo list, scratch maps) last for the whole
 * process, while view wrappers and cursors are recreated for each activity instance by _globals.
 * onCreate must wait for the first real layout pass before afterFirstLayout builds the activity BA
 * and raises the creation events, so nothing touches views earlier. Printing is two-step:
 * _startprinter only opens a serial connection, and the report is written when the "Printer"
 * connected event calls _printer_connected.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that also acts as the B4A activity host, so the BA runtime can add menu items and raise
 * events on it.
 */
public class recorteconsulta extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance currently in front; set by onCreate and onResume and cleared by onPause unless
	 * dontPause is set, and every static handler below reads views through it.
	 */
	public static recorteconsulta mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout; onCreate resets it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process is raised, and is passed to it as
	 * the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate only and reused by every later instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so a newer onCreate can finish
     * that older one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    /**
     * Lazily cached result of subExists; null means the lookup has not run yet, so it runs once
     * per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first create of the process builds processBA, loads its subs and records the display
		// density; later creates only finish a stale previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.recorteconsulta");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (recorteconsulta).");
				p.finish();
			}
		}    
        // Marked paused until afterFirstLayout finishes, so nothing treats the activity as running
        // before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the shared reference to the old activity BA; afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout reports zero width until Android measures it, so WaitForLayout polls for it;
        // the runnable is posted here only when startFromActivity returns true, and it is also
        // handed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then copies the measured size into the layout
	 * params and runs afterFirstLayout once; it stops quietly when layout already happened or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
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
	 * Builds the activity BA, raises globals and activity_create, then resumes; returns early if
	 * another instance has become current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.recorteconsulta");
        
        // Stored weakly so the process BA does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode extra SHELL and CREATE events are raised and the activity wrapper is
        // reinitialized for that runtime.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.recorteconsulta", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before this activity's globals, and both before
        // activity_create, because activity_create reads _sql1 and the wrappers created by
        // _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (recorteconsulta) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may let another instance become current; resume is only raised for the
		// one that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (recorteconsulta) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so that menu items added during
        // activity_create get built into the options menu.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
    public void addMenuItem(B4AMenuItem item) {
        // Menu items are collected here and only turned into real MenuItems in
        // onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
	        // The action bar home button is enabled only when an activity_actionbarhomeclick
	        // handler exists.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation and the collected items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;    
		if (menuItems == null)
			return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar appear
                    // on the action bar when there is space.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lower-cased with BA.cul so that "<name>_click" matches the sub names
            // loaded by processBA.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; other items
    // fall back to the platform.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return recorteconsulta.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks get the key first; after that activity_keypress, when present, decides whether the
        // key is consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled in a posted runnable instead of inside
			// onKeyDown, and is reported as consumed at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && 
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				// A null result counts as consumed; a false result for back finishes the activity,
				// and any other false result falls through to the platform.
				if (res == null || res == true) {
                    return true;
				}
				else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
		}
        return super.onKeyDown(keyCode, event);
	}
    /**
     * Posted runnable that raises activity_keypress for a deferred key with the same result rules
     * as onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same pattern as onKeyDown for activity_keyup, with the lookup cached in onKeyUpSubExist.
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has created _activity there is nothing to pause, and a
        // non-current instance must not raise events.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (recorteconsulta) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (recorteconsulta) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the instance is detached: mostCurrent becomes null, so a
        // pending ResumeMessage and the static handlers see no current activity.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance pausing without finishing is remembered so that a fresh onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a destroyed instance is not finished again by a later create.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised directly so that it runs after the current
        	// lifecycle callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume that raises activity_resume only if the instance it was created for is still
     * the current one; the weak reference keeps it from holding the activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            recorteconsulta current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (recorteconsulta) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to the BA first, which delivers them to whoever started the activity; the
		// hook only sees the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults is read at the same index as permissions, so both arrays are assumed to be
        // the same length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One event is raised per permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Finds the package's main class by reflection and runs its process globals; any failure is
     * rethrown unchecked, which stops this activity's creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public CanvasWrapper _canvas = null;
public CanvasWrapper.BitmapWrapper _b = null;
public CanvasWrapper.RectWrapper _brect = null;
public EditTextWrapper _edtfechacons = null;
public EditTextWrapper _edttotalcons = null;
public EditTextWrapper _edittext1 = null;
/**
 * Three cursors are kept because _montorestrtingido reads through _registro1 and _esreventados
 * through _registro while _llenalvventas is still iterating _registroc.
 */
public SQL.CursorWrapper _registro = null;
public SQL.CursorWrapper _registro1 = null;
public SQL.CursorWrapper _registroc = null;
public SpinnerWrapper _spnsorteocons = null;
public Serial.BluetoothAdmin _btadmin = null;
public File.TextWriterWrapper _printer = null;
public ListViewWrapper _lvventascons = null;
/**
 * Theme colors read in activity_create; the primary color becomes the list view's single-line
 * background.
 */
public static int _primarycolor;
public static int _accentcolor;
public PanelWrapper _pnlbotonescons = null;
public ImageViewWrapper _imageview1 = null;
public static int _mask_pattern;
public static RuntimePermissions _runtimeperm;
public static SQL _sql1;
public static SQL _sql2;
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
/**
 * Process-wide serial port, initialized once with the event prefix "Printer", so its connect
 * result arrives in _printer_connected.
 */
public static Serial _impresora;
/**
 * Printer settings from the parametros row with ID 'IMP': valor1 must be "S" to allow printing,
 * valor2 is the paper width and valor3 the preferred paired device name.
 */
public static String _vimpresora = "";
public static String _vpulgadas = "";
public static String _vnomimpresora = "";
/**
 * Parallel to the spinner: entry i is a map with "id" and "nombre" for spinner item i, which is
 * how the selected index becomes a sorteo id.
 */
public static List _listasorteosc;
/**
 * Reused list: the image report fills it with maps keyed "linea", and printing fills it with 100
 * maps keyed "numero", "montoN" and "montoR".
 */
public static List _listavtas;
/**
 * Scratch maps; each time one is added to a list it is re-Initialized before the next Put, which
 * gives it a new backing map so entries already added keep their values.
 */
public static Map _spnsorteocmap;
public static Map _listavtasmap;
/**
 * Amount selector shown only for "reventados" sorteos: button 1 uses the normal cut (monto),
 * button 2 the R cut (montoR), and button 3 or no selection uses both.
 */
public CompoundButtonWrapper.RadioButtonWrapper _rbttipodator1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbttipodator2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbttipodator3 = null;
/**
 * Parallel to the list view rows: _listarecsorteo at position i holds the sorteo id, number and
 * date of row i, which the long-click handler reads.
 */
public _regrec_tipo _registrorec = null;
public List _listarecsorteo = null;
public static String _tittleqr = "";
public static String _messageqr = "";
public static String _vdetalleqr = "";
public static String _vdetalle1qr = "";
public static String _err = "";
public RSImageEffects _rsie = null;
public RSImageProcessing _rsip = null;
public static String _shape = "";
public CanvasWrapper.BitmapWrapper _bmp = null;
public aescryptutilities _crypt = null;
public static String _password = "";
public dateutils _dateutils = null;
public main _main = null;
public reportes _reportes = null;
public f _f = null;
public ganadores _ganadores = null;
public ventas _ventas = null;
public consultas _consultas = null;
public comisiones _comisiones = null;
public parametros _parametros = null;
public qrcode _qrcode = null;
public recortenumero _recortenumero = null;
public recortesorteo _recortesorteo = null;
public restringe _restringe = null;
public sorteos _sorteos = null;
public httputils2service _httputils2service = null;
/**
 * Runs on every creation of the activity: opens the database, loads the printer settings, loads
 * the layout, fills the sorteo spinner and styles the list view.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
AppCompatBase _acbase = null;
ColorDrawable _clrd = null;
// The serial port is initialized only on first creation within the process; the Bluetooth admin
// belongs to this activity instance, so each create initializes it. Their events are "BlueTooth"
// and "Printer", so the connect result arrives in _printer_connected.
if (_firsttime) { 
_impresora.Initialize("Printer");
 };
// The Bluetooth admin is per instance and is initialized on every create; only the serial port is
// guarded by the first-time flag.
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
mostCurrent._crypt._initialize(processBA);
// The database must be open before the parametros query on the next line.
_base_datos();
// If several IMP rows exist the last one wins; if none exist the three settings stay "", so
// printing is refused with a toast.
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE ID = 'IMP'"));
{
final int limit7 = mostCurrent._registro.getRowCount()-1;
for (int _i = 0; _i <= limit7; _i++) {
mostCurrent._registro.setPosition(_i);
_vimpresora = mostCurrent._registro.GetString("valor1");
_vpulgadas = mostCurrent._registro.GetString("valor2");
_vnomimpresora = mostCurrent._registro.GetString("valor3");
 }
};
mostCurrent._registro.Close();
// Views such as _edtfechacons are only usable after this layout is loaded, so every view access
// comes after it.
mostCurrent._activity.LoadLayout("lay_svRecortes",mostCurrent.activityBA);
// The date field text is later passed as the fecha query argument, so it is matched against
// facturaEnc.fecha in this dd/MM/yyyy form.
DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._edtfechacons.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
// Fills the spinner and selects index 0; the list stays empty until a date or spinner event runs
// _llenalvventas.
_combosorteos();
_acbase = new AppCompatBase();
_primarycolor = _acbase.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary");
_accentcolor = _acbase.GetThemeAttribute(mostCurrent.activityBA,"colorAccent");
_clrd = new ColorDrawable();
// Second argument is the corner radius, so the background is a plain square rectangle.
_clrd.Initialize(_primarycolor,0);
mostCurrent._lvventascons.getSingleLineLayout().Background = _clrd.getObject();
mostCurrent._lvventascons.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._lvventascons.getTwoLinesLayout().Label.setTextSize((float) (20));
mostCurrent._lvventascons.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Blue);
mostCurrent._lvventascons.getTwoLinesLayout().SecondLabel.setTextSize((float) (15));
mostCurrent._lvventascons.getTwoLinesLayout().Label.setGravity(Gravity.CENTER_HORIZONTAL);
mostCurrent._lvventascons.getTwoLinesLayout().SecondLabel.setGravity(Gravity.CENTER_HORIZONTAL);
// The total field starts at 0 because the list view is cleared below and holds no rows yet.
mostCurrent._edttotalcons.setText(BA.ObjectToCharSequence(0));
mostCurrent._lvventascons.Clear();
return "";
}
/**
 * Opens sorteos.db in the NucleoTCR folder under the external storage root; the true argument lets
 * SQL create the file when it is missing.
 */
public static String  _base_datos() throws Exception{
_sqldatabasepath = Common.File.getDirRootExternal()+"/NucleoTCR";
_sqldatebasename = "sorteos.db";
// a new create closes the connection that the previous one opened
if (_sql1.IsInitialized()) { 
_sql1.Close();
 };
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,true);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds the report lines for the selected sorteo and date and hands them to _imgventa, which
 * draws, saves and opens them as an image.
 */
public static String  _btnarchivo_click() throws Exception{
double _vtotal_ext_sorteo = 0;
String _fecha = "";
String _sfecha = "";
String _vnomarchivo = "";
String _vnumero = "";
String _vempresa = "";
double _vt_monto = 0;
double _vt_montor = 0;
int _vidsorteo = 0;
String _vtot = "";
// Spinner index 0 is treated as no selection, so the first entry cannot be reported.
if (mostCurrent._spnsorteocons.getSelectedIndex()>0) { 
// The slashes are removed from the date for the file name; with spinner index 3 the name becomes
// "ventas" plus ddMMyyyy plus "_3.jpg".
_fecha = f._replace(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),"/","");
// Changes the global date format to include the time for the timestamp; the date field already
// holds its text, and activity_create sets dd/MM/yyyy again on the next create.
DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_sfecha = DateTime.Date(DateTime.getNow());
_listavtas.Initialize();
_vnomarchivo = "ventas"+_fecha+"_"+BA.NumberToString(mostCurrent._spnsorteocons.getSelectedIndex())+".jpg";
// Company name from the parametros row 'EMP'; the last row wins and it stays "" if there is none.
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"));
_vempresa = "";
{
final int limit31 = mostCurrent._registro.getRowCount()-1;
for (int _i = 0; _i <= limit31; _i++) {
mostCurrent._registro.setPosition(_i);
_vempresa = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
// Five header lines come first: company, title with sorteo and date, timestamp, separator and a
// blank line.
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(_vempresa));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("Reporte Recortes "+mostCurrent._spnsorteocons.getSelectedItem()+" * "+mostCurrent._edtfechacons.getText()));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("Fecha: "+_sfecha));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("================================="));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(" "));
_listavtas.Add(_listavtasmap.getObject());
_spnsorteocmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()));
_vidsorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
// Per-number sums for the date and sorteo, leaving out invoices whose estado is 3 and details
// whose two cut amounts add up to 0; the date is bound as a parameter and the id is concatenated
// into the SQL.
mostCurrent._registroc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT b.numero, sum(b.recorteMonto) monto, sum(b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And (b.recorteMonto + b.recorteMontoR) > 0 And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_vidsorteo)+" GROUP BY b.numero ORDER BY b.numero", new String[] {mostCurrent._edtfechacons.getText()}));
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int limit37 = mostCurrent._registroc.getRowCount()-1;
for (int _i = 0; _i <= limit37; _i++) {
mostCurrent._registroc.setPosition(_i);
_vnumero = f._rellenocero(mostCurrent.activityBA,mostCurrent._registroc.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_vt_monto = mostCurrent._registroc.GetDouble("monto");
_vt_montor = mostCurrent._registroc.GetDouble("montoR");
_listavtasmap.Initialize();
// For a reventados sorteo the radio buttons choose the amount; with monto 500, montoR 200 and
// number "07", button 3 gives the line "500 200R x07" and adds 700 to the total.
if (_esreventados()) { 
if (mostCurrent._rbttipodator1.getChecked()) { 
_vtotal_ext_sorteo = _vtotal_ext_sorteo+_vt_monto;
_listavtasmap.Put((Object)("linea"),(Object)(BA.NumberToString(_vt_monto)+" x"+_vnumero));
 }else {
if (mostCurrent._rbttipodator2.getChecked()) { 
_vtotal_ext_sorteo = _vtotal_ext_sorteo+_vt_montor;
_listavtasmap.Put((Object)("linea"),(Object)(BA.NumberToString(_vt_montor)+"R x"+_vnumero));
 }else {
_vtotal_ext_sorteo = _vtotal_ext_sorteo+_vt_monto+_vt_montor;
_listavtasmap.Put((Object)("linea"),(Object)(BA.NumberToString(_vt_monto)+" "+BA.NumberToString(_vt_montor)+"R x"+_vnumero));
 };
 };
 }else {
_vtotal_ext_sorteo = _vtotal_ext_sorteo+_vt_monto;
_listavtasmap.Put((Object)("linea"),(Object)(BA.NumberToString(_vt_monto)+" x"+_vnumero));
 };
_listavtas.Add(_listavtasmap.getObject());
 }
};
 };
mostCurrent._registroc.Close();
_vtot = Common.NumberFormat2(_vtotal_ext_sorteo,(int) (1),(int) (2),(int) (0),true);
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("================================="));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("Total ventas"+" "+_vtot+" colones"));
_listavtas.Add(_listavtasmap.getObject());
_imgventa(_vnomarchivo,_listavtas);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione un sorteo"),true);
 };
return "";
}
/**
 * Opens a date dialog preset to today; only the positive button applies the chosen date.
 */
public static String  _btnfechacons_click() throws Exception{
InputDialog.DateDialog _dlg = null;
_dlg = new InputDialog.DateDialog();
_dlg.setYear(DateTime.GetYear(DateTime.getNow()));
_dlg.setMonth(DateTime.GetMonth(DateTime.getNow()));
_dlg.setDayOfMonth(DateTime.GetDayOfMonth(DateTime.getNow()));
// Only "Seleccionar" applies the date, read from the dialog's fields; Cancel keeps the field.
if (_dlg.Show("","Seleccione una Fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
// The text is assembled by hand as day/month/year, so it does not depend on the current DateTime
// format.
mostCurrent._edtfechacons.setText(BA.ObjectToCharSequence(f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dlg.getDayOfMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dlg.getMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+BA.NumberToString(_dlg.getYear())));
_llenalvventas();
 };
return "";
}
/**
 * Printing needs the "S" setting and a sorteo other than index 0; _startprinter only connects, and
 * the report is written when the connected event arrives.
 */
public static String  _btnrepcons_click() throws Exception{
if ((_vimpresora).equals("S")) { 
if (mostCurrent._spnsorteocons.getSelectedIndex()>0) { 
_startprinter();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione un sorteo"),true);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema configurado para no imprimir"),true);
 };
return "";
}
/**
 * Fills the spinner from the union of sorteoEnc and comodin rows ordered by id, and adds a map to
 * _listasorteosc at the same index for each item.
 */
public static String  _combosorteos() throws Exception{
mostCurrent._spnsorteocons.Clear();
_listasorteosc.Initialize();
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id, nombre FROM sorteoEnc UNION SELECT valor as id, descripcion as nombre FROM comodin ORDER BY 1"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int limit4 = mostCurrent._registro.getRowCount()-1;
for (int _i = 0; _i <= limit4; _i++) {
mostCurrent._registro.setPosition(_i);
mostCurrent._spnsorteocons.Add(mostCurrent._registro.GetString("nombre"));
_spnsorteocmap.Initialize();
// The id is stored as text; callers convert it with BA.ObjectToNumber.
_spnsorteocmap.Put((Object)("id"),(Object)(mostCurrent._registro.GetString("id")));
_spnsorteocmap.Put((Object)("nombre"),(Object)(mostCurrent._registro.GetString("nombre")));
_listasorteosc.Add(_spnsorteocmap.getObject());
 }
};
// Index 0 is selected only when at least one row exists.
mostCurrent._spnsorteocons.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Returns whether the selected sorteo has a nonzero tipo in sorteoEnc; an id with no sorteoEnc
 * row, such as one coming from comodin, gives false.
 */
public static boolean  _esreventados() throws Exception{
boolean _esrev = false;
int _idsorteo = 0;
_spnsorteocmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()));
_idsorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT tipo FROM sorteoEnc WHERE id = "+BA.NumberToString(_idsorteo)));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int limit7 = mostCurrent._registro.getRowCount()-1;
for (int _i = 0; _i <= limit7; _i++) {
mostCurrent._registro.setPosition(_i);
// the last row decides: tipo 0 means no "reventados"
if (mostCurrent._registro.GetInt("tipo")==0) { 
_esrev = false;
 }else {
_esrev = true;
 };
 }
};
 };
mostCurrent._registro.Close();
return _esrev;
}
/**
 * Creates fresh wrappers for each new activity instance; raised from afterFirstLayout before
 * activity_create, so the layout loader can bind views to them.
 */
public static String  _globals() throws Exception{
mostCurrent._edtfechacons = new EditTextWrapper();
mostCurrent._edttotalcons = new EditTextWrapper();
mostCurrent._edittext1 = new EditTextWrapper();
mostCurrent._registro = new SQL.CursorWrapper();
mostCurrent._registro1 = new SQL.CursorWrapper();
mostCurrent._registroc = new SQL.CursorWrapper();
mostCurrent._spnsorteocons = new SpinnerWrapper();
mostCurrent._btadmin = new Serial.BluetoothAdmin();
mostCurrent._printer = new File.TextWriterWrapper();
mostCurrent._lvventascons = new ListViewWrapper();
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._pnlbotonescons = new PanelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._canvas = new CanvasWrapper();
mostCurrent._b = new CanvasWrapper.BitmapWrapper();
mostCurrent._brect = new CanvasWrapper.RectWrapper();
_vimpresora = "";
_vpulgadas = "";
_vnomimpresora = "";
mostCurrent._rbttipodator1 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbttipodator2 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbttipodator3 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._registrorec = new _regrec_tipo();
mostCurrent._listarecsorteo = new List();
_tittleqr = "";
_messageqr = "";
_vdetalleqr = "";
_vdetalle1qr = "";
_err = "";
_mask_pattern = 0;
mostCurrent._rsie = new RSImageEffects();
mostCurrent._rsip = new RSImageProcessing();
_shape = "";
mostCurrent._bmp = new CanvasWrapper.BitmapWrapper();
mostCurrent._crypt = new aescryptutilities();
_password = "<shared-password>";
return "";
}
/**
 * Draws the report lines on an ImageView over a template image from the assets, saves the result
 * as a JPEG in the reports folder and opens it with an ACTION_VIEW intent.
 */
public static String  _imgventa(String _vnomarchivo,List _datafile) throws Exception{
int _h = 0;
int _x = 0;
int _y = 0;
boolean _pagina = false;
File.OutputStreamWrapper _out = null;
IntentWrapper _in = null;
_datafile.getSize();
mostCurrent._imageview1.setWidth(Common.DipToCurrent((int) (480)));
// Heights are converted from dip to pixels; if the result is 35 px or less, 650 dip is used
// instead.
_h = Common.DipToCurrent((int) (850));
if (_h<=35) { 
_h = Common.DipToCurrent((int) (650));};
mostCurrent._imageview1.setHeight(_h);
_x = (int) (20);
_y = (int) (80);
mostCurrent._imageview1.setBitmap(Common.LoadBitmapSample(File.getDirAssets(),"imgfrmrep.png",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject());
// _b keeps the template bitmap; the canvas is then filled white and the template drawn back over
// the whole view rectangle, so the text lands on top of it.
mostCurrent._b = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), mostCurrent._imageview1.getBitmap());
mostCurrent._brect.Initialize((int) (0),(int) (0),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
mostCurrent._canvas.Initialize(mostCurrent._imageview1.getObject());
mostCurrent._canvas.DrawColor(Colors.White);
mostCurrent._canvas.DrawBitmap(mostCurrent._b.getObject(),(Rect)(Common.Null),mostCurrent._brect.getObject());
{
// Text starts at x 20, y 80 and moves down 40 px per line; after the 30th line y reaches 1280, so
// the 31st line starts a second column at x 220, y 280.
final int limit12 = _datafile.getSize()-1;
for (int _z = 0; _z <= limit12; _z++) {
_listavtasmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _datafile.Get(_z));
// the two closing lines go to the bottom of the first column once the text wrapped
if (_z==_datafile.getSize()-2) { 
if (_pagina) { 
_y = (int) (1280);
_x = (int) (20);
 };
 };
mostCurrent._canvas.DrawText(mostCurrent.activityBA,BA.ObjectToString(_listavtasmap.Get((Object)("linea"))),(float) (_x),(float) (_y),TypefaceWrapper.SANS_SERIF,(float) (15),Colors.Blue,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_y = (int) (_y+40);
// start a new column when the current one is full
if (_y>=1270 && _z<_datafile.getSize()-2) { 
_y = (int) (280);
_x = (int) (_x+200);
_pagina = true;
 };
 }
};
mostCurrent._imageview1.Invalidate();
// The bitmap is read back from the view after drawing so the saved file contains the text.
mostCurrent._b = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), mostCurrent._imageview1.getBitmap());
_out = new File.OutputStreamWrapper();
// The file goes to sorteos/reportes under the database folder and an existing file with the same
// name is overwritten; quality 100 is the highest JPEG setting.
_out = File.OpenOutput(_sqldatabasepath+"/sorteos/reportes",_vnomarchivo,false);
mostCurrent._b.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"file://"+File.Combine(_sqldatabasepath+"/sorteos/reportes",_vnomarchivo));
_in.SetType("image/jpeg");
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Writes the cut report to the connected serial printer; it is called from _printer_connected,
 * because the output stream is only usable after the connection succeeded.
 */
public static String  _impventassorteo_2p() throws Exception{
int _idsorteo = 0;
String _vnolinea = "";
String _sfecha = "";
String _vempresa = "";
String _vnumero = "";
String _vnumero1 = "";
String _vnumero2 = "";
String _vmontosn = "";
String _vmontosr = "";
String _vmontofn = "";
String _vmontofr = "";
String _vmontotn = "";
String _vt_numero = "";
double _vt_monto = 0;
String _vt_montor = "";
double _vtotal = 0;
double _vtodostn = 0;
double _vtodostr = 0;
String _vstotal = "";
String _vstodostn = "";
String _vstodostr = "";
Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),false);
_listavtas.Initialize();
_listavtas.Clear();
// The returned value is not kept, so this call does not change the report.
f._replace(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),"/","");
DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_sfecha = DateTime.Date(DateTime.getNow());
mostCurrent._registro = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"));
_vempresa = "";
{
final int limit11 = mostCurrent._registro.getRowCount()-1;
for (int _i = 0; _i <= limit11; _i++) {
mostCurrent._registro.setPosition(_i);
_vempresa = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
mostCurrent._printer.Initialize(_impresora.getOutputStream());
// Each line gets a carriage return in addition to the line end written by WriteLine.
_vnolinea = _vempresa+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vnolinea = "Reporte Recortes "+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vnolinea = mostCurrent._spnsorteocons.getSelectedItem()+" * "+mostCurrent._edtfechacons.getText()+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vnolinea = "Impr.: "+_sfecha+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vnolinea = "==============================="+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_spnsorteocmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()));
_idsorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
_vtotal = 0;
_vtodostn = 0;
_vtodostr = 0;
// one entry per number 00..99 with its cut amounts
for (int _l = 0; _l <= 99; _l++) {
_vt_numero = f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_l),(int) (2),BA.ObjectToChar("I"));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("numero"),(Object)(_vt_numero));
mostCurrent._registroc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT b.numero, sum(b.recorteMonto) monto, sum(b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And       b.numero = ? And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_idsorteo)+" GROUP BY b.numero ORDER BY b.numero", new String[] {_vt_numero, mostCurrent._edtfechacons.getText()}));
// montoR is kept as text and parsed back with Double.parseDouble both for the totals and when
// printing.
_vt_montor = BA.NumberToString(0);
_vt_monto = 0;
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int limit45 = mostCurrent._registroc.getRowCount()-1;
for (int _k = 0; _k <= limit45; _k++) {
mostCurrent._registroc.setPosition(_k);
// With button 3, number 05 with monto 300 and montoR 100 adds 400 to _vtotal, 300 to _vtodostn and
// 100 to _vtodostr; buttons 1 and 2 only add to _vtotal.
if (_esreventados()) { 
if (mostCurrent._rbttipodator1.getChecked()) { 
_vt_monto = mostCurrent._registroc.GetDouble("monto");
_vtotal = _vtotal+_vt_monto;
 }else {
if (mostCurrent._rbttipodator2.getChecked()) { 
_vt_montor = BA.NumberToString(mostCurrent._registroc.GetDouble("montoR"));
_vtotal = _vtotal+Double.parseDouble(_vt_montor);
 }else {
_vt_monto = mostCurrent._registroc.GetDouble("monto");
_vt_montor = BA.NumberToString(mostCurrent._registroc.GetDouble("montoR"));
_vtotal = _vtotal+_vt_monto+Double.parseDouble(_vt_montor);
_vtodostn = _vtodostn+_vt_monto;
_vtodostr = _vtodostr+Double.parseDouble(_vt_montor);
 };
 };
 }else {
_vt_monto = mostCurrent._registroc.GetDouble("monto");
_vtotal = _vtotal+_vt_monto;
 };
 }
};
 };
mostCurrent._registroc.Close();
_listavtasmap.Put((Object)("montoN"),(Object)(_vt_monto));
_listavtasmap.Put((Object)("montoR"),(Object)(_vt_montor));
_listavtas.Add(_listavtasmap.getObject());
 }
// Reventados with button 3 prints two columns, each with number, normal amount and R amount; row i
// pairs entries i and i+50.
if (_esreventados() && mostCurrent._rbttipodator3.getChecked()) { 
_vnolinea = "Nu  Monto     R Nu  Monto     R"+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
// two columns: numbers 00-49 and 50-99
for (int _i = 0; _i <= 49; _i++) {
_listavtasmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listavtas.Get(_i));
_vnumero = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_vmontosn = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
_vmontosr = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
_vmontosn = Common.NumberFormat2(Double.parseDouble(_vmontosn),(int) (1),(int) (2),(int) (0),true);
_vmontosr = Common.NumberFormat2(Double.parseDouble(_vmontosr),(int) (1),(int) (2),(int) (0),true);
_listavtasmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listavtas.Get((int) (_i+50)));
_vnumero1 = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_vmontofn = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
_vmontofr = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
_vmontofn = Common.NumberFormat2(Double.parseDouble(_vmontofn),(int) (1),(int) (2),(int) (0),true);
_vmontofr = Common.NumberFormat2(Double.parseDouble(_vmontofr),(int) (1),(int) (2),(int) (0),true);
// Normal amounts are padded to 7 and R amounts to 6 before the "|" separator between the two
// columns.
_vnolinea = _vnumero+f._rellenoizq(mostCurrent.activityBA,_vmontosn,(int) (7))+f._rellenoizq(mostCurrent.activityBA,_vmontosr,(int) (6))+"|"+_vnumero1+f._rellenoizq(mostCurrent.activityBA,_vmontofn,(int) (7))+f._rellenoizq(mostCurrent.activityBA,_vmontofr,(int) (6));
mostCurrent._printer.WriteLine(_vnolinea+BA.ObjectToString(Common.Chr((int) (13))));
 }
 }else {
// three columns: numbers 00-33, 34-67 and 68-99
for (int _i = 0; _i <= 33; _i++) {
_listavtasmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listavtas.Get(_i));
_vnumero = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_vmontosn = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
// With button 2 on a reventados sorteo each column shows the R amount in place of the normal one.
if (_esreventados() && mostCurrent._rbttipodator2.getChecked()) { 
_vmontosn = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
 };
_listavtasmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listavtas.Get((int) (_i+34)));
_vnumero1 = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_vmontofn = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
if (_esreventados() && mostCurrent._rbttipodator2.getChecked()) { 
_vmontofn = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
 };
_vmontosn = Common.NumberFormat2(Double.parseDouble(_vmontosn),(int) (1),(int) (2),(int) (0),true);
_vmontofn = Common.NumberFormat2(Double.parseDouble(_vmontofn),(int) (1),(int) (2),(int) (0),true);
if (_i+68<=99) { 
_listavtasmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listavtas.Get((int) (_i+68)));
_vnumero2 = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_vmontotn = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
if (_esreventados() && mostCurrent._rbttipodator2.getChecked()) { 
_vmontotn = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
 };
_vmontotn = Common.NumberFormat2(Double.parseDouble(_vmontotn),(int) (1),(int) (2),(int) (0),true);
 }else {
_vnumero2 = " ";
_vmontotn = " ";
 };
_vnolinea = _vnumero+f._rellenoizq(mostCurrent.activityBA,_vmontosn,(int) (7))+"|"+_vnumero1+f._rellenoizq(mostCurrent.activityBA,_vmontofn,(int) (7))+"|"+_vnumero2+f._rellenoizq(mostCurrent.activityBA,_vmontotn,(int) (7));
mostCurrent._printer.WriteLine(_vnolinea+BA.ObjectToString(Common.Chr((int) (13))));
 }
 };
_vnolinea = "==============================="+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vstotal = Common.NumberFormat2(_vtotal,(int) (1),(int) (2),(int) (0),true);
_vstodostn = Common.NumberFormat2(_vtodostn,(int) (1),(int) (2),(int) (0),true);
_vstodostr = Common.NumberFormat2(_vtodostr,(int) (1),(int) (2),(int) (0),true);
// The footer depends on the selection: button 3 prints the normal and R subtotals and then the
// total, button 2 a "rec. rev." total, and all other cases a "rec. vta" total.
if (_esreventados() && mostCurrent._rbttipodator3.getChecked()) { 
_vnolinea = "St V. "+BA.ObjectToString(Common.Chr((int) (9)))+_vstodostn+"/R. "+_vstodostr+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vnolinea = "Total "+BA.ObjectToString(Common.Chr((int) (9)))+_vstotal+" colones "+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
 }else {
if (_esreventados() && mostCurrent._rbttipodator2.getChecked()) { 
_vnolinea = "Total rec. rev. "+BA.ObjectToString(Common.Chr((int) (9)))+_vstotal+" colones "+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
 }else {
_vnolinea = "Total rec. vta "+BA.ObjectToString(Common.Chr((int) (9)))+_vstotal+" colones "+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
 };
 };
// Three blank lines feed the paper; the stream is then flushed and closed and the port
// disconnected, so each print has to reconnect through _startprinter.
_vnolinea = " "+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vnolinea = " "+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
_vnolinea = " "+BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent._printer.WriteLine(_vnolinea);
mostCurrent._printer.Flush();
mostCurrent._printer.Close();
_impresora.Disconnect();
return "";
}
/**
 * Rebuilds the list view, the parallel _listarecsorteo and the total field for the selected sorteo
 * and the date in the field.
 */
public static String  _llenalvventas() throws Exception{
int _idsorteo = 0;
String _vnumero = "";
double _vt_monto = 0;
double _vt_montor = 0;
double _vtotal_ext = 0;
double _vtotal_ext_sorteo = 0;
String _vlinea1 = "";
String _vlinea2 = "";
String _msgmontores = "";
mostCurrent._lvventascons.Clear();
mostCurrent._listarecsorteo.Initialize();
_spnsorteocmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()));
_idsorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
// Same filters as the report queries: estado 3 invoices and zero-cut details are left out, one row
// per number in number order.
mostCurrent._registroc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT b.numero, sum(b.recorteMonto) as totMN, sum(b.recorteMontoR) as totMR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And (b.recorteMonto + b.recorteMontoR > 0) And       a.id = b.id And a.fecha = ? And       a.idSorteo = "+BA.NumberToString(_idsorteo)+" GROUP BY b.numero ORDER BY b.numero", new String[] {mostCurrent._edtfechacons.getText()}));
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int limit10 = mostCurrent._registroc.getRowCount()-1;
for (int _i = 0; _i <= limit10; _i++) {
mostCurrent._registroc.setPosition(_i);
_vnumero = mostCurrent._registroc.GetString("numero");
_vt_monto = mostCurrent._registroc.GetDouble("totMN");
_vt_montor = mostCurrent._registroc.GetDouble("totMR");
_vtotal_ext = _vt_monto+_vt_montor;
if (_esreventados()) { 
// Reventados rows show the number with both amounts in colones, the R amount in parentheses; other
// sorteos show only the number.
_vlinea1 = f._rellenocero(mostCurrent.activityBA,_vnumero,(int) (2),BA.ObjectToChar("I"))+"   \u00a2"+BA.NumberToString(_vt_monto)+"   (\u00a2"+BA.NumberToString(_vt_montor)+")";
 }else {
_vlinea1 = f._rellenocero(mostCurrent.activityBA,_vnumero,(int) (2),BA.ObjectToChar("I"));
 };
_vtotal_ext_sorteo = _vtotal_ext_sorteo+_vtotal_ext;
_vlinea2 = "Monto recortado \u00a2"+Common.NumberFormat2(_vtotal_ext,(int) (1),(int) (2),(int) (0),true);
// _montorestrtingido gives " ()" when the number has no limit and is not blocked; the length check
// decides whether its text is appended to the second line.
_msgmontores = _montorestrtingido(_idsorteo,_vnumero);
if (f._len(mostCurrent.activityBA,_msgmontores)>5) { 
_vlinea2 = _vlinea2+_msgmontores;
 };
// The row value is 0 for every row; the long-click handler finds the row's data by position in
// _listarecsorteo instead.
mostCurrent._lvventascons.AddTwoLines2(BA.ObjectToCharSequence(_vlinea1),BA.ObjectToCharSequence(_vlinea2),(Object)(0));
mostCurrent._registrorec = new _regrec_tipo();
mostCurrent._registrorec.idSorteoF = _idsorteo;
mostCurrent._registrorec.numeroF = _vnumero;
mostCurrent._registrorec.fechaF = mostCurrent._edtfechacons.getText();
mostCurrent._listarecsorteo.Add((Object)(mostCurrent._registrorec));
 }
};
 };
mostCurrent._registroc.Close();
// Unlike the other totals this keeps two decimals, so 1500 is shown as "1,500.00".
mostCurrent._edttotalcons.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_vtotal_ext_sorteo,(int) (1),(int) (2),(int) (2),true)));
return "";
}
public static String  _lvventascons_itemlongclick(int _position,Object _value) throws Exception{
int _vidsorteo = 0;
String _vnumero = "";
String _vfecha = "";
int _vd = 0;
mostCurrent._registrorec = (_regrec_tipo)(mostCurrent._listarecsorteo.Get(_position));
_vidsorteo = mostCurrent._registrorec.idSorteoF;
_vnumero = mostCurrent._registrorec.numeroF;
_vfecha = mostCurrent._registrorec.fechaF;
_vd = Common.Msgbox2(BA.ObjectToCharSequence("C\u00f3mo desea borrar el recorte del sorteo?"),BA.ObjectToCharSequence(" A T E N C I O N"),"TODO","CANCELAR","NUMERO "+_vnumero,(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_vd==DialogResponse.POSITIVE) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Borrando recortes de todo el sorteo..."),false);
// The current amounts are copied into the BK columns before both cut amounts are set to 0; EXISTS
// limits the update to details whose invoice header matches the sorteo and date.
_sql1.ExecNonQuery2("UPDATE facturaDet Set recorteMontoBK=recorteMonto, recorteMontoRBK=recorteMontoR, recorteMonto=0, recorteMontoR=0 WHERE Exists (Select 1               From facturaEnc e               Where e.id = facturaDet.id And e.idSorteo = "+BA.NumberToString(_vidsorteo)+" And e.fecha = ?)", Common.ArrayToList(new Object[] {_vfecha}));
 }else if(_vd==DialogResponse.NEGATIVE) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Borrando recorte del n\u00famero "+_vnumero+"..."),false);
// Same update as above, restricted to the pressed row's number.
_sql1.ExecNonQuery2("UPDATE facturaDet Set recorteMontoBK=recorteMonto, recorteMontoRBK=recorteMontoR, recorteMonto=0, recorteMontoR=0 WHERE numero = ? And       Exists (Select 1               From facturaEnc e               Where e.id = facturaDet.id And e.idSorteo = "+BA.NumberToString(_vidsorteo)+" And e.fecha = ?)", Common.ArrayToList(new Object[] {_vnumero, _vfecha}));
 }else if(_vd==DialogResponse.CANCEL) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("No se borr\u00f3 el recorte"),false);
 };
_llenalvventas();
return "";
}
/**
 * Builds the suffix for a number from sorteoDet: a limit of 2000 with estado 1 gives " (* L.¢2,000
 * * B)", estado 1 with no limit gives " (* B)", and neither gives " ()"; if several rows match,
 * the last one wins.
 */
public static String  _montorestrtingido(int _idsorteo,String _numero) throws Exception{
String _msgres = "";
int _vestado = 0;
double _vresto = 0;
mostCurrent._registro1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT montoRestingido, estado FROM sorteoDet WHERE id = "+BA.NumberToString(_idsorteo)+" And numero = ?", new String[] {_numero}));
if (mostCurrent._registro1.getRowCount()>0) { 
{
final int limit5 = mostCurrent._registro1.getRowCount()-1;
for (int _x = 0; _x <= limit5; _x++) {
mostCurrent._registro1.setPosition(_x);
_vresto = mostCurrent._registro1.GetDouble("montoRestingido");
_vestado = mostCurrent._registro1.GetInt("estado");
 }
};
 }else {
_vresto = 0;
_vestado = 0;
 };
_msgres = " (";
if (_vresto>0) { 
_msgres = " (* L.\u00a2"+Common.NumberFormat2(_vresto,(int) (1),(int) (2),(int) (0),true)+" ";
 };
if (_vestado==1) { 
_msgres = _msgres+"* B";
 };
_msgres = _msgres+")";
return _msgres;
}
/**
 * Raised by the "Printer" serial port with the outcome of a connection started in _startprinter;
 * on failure a dialog offers "Reimprimir", which starts the connection again.
 */
public static String  _printer_connected(boolean _success) throws Exception{
int _vd = 0;
if (_success) { 
// Either paper-width setting prints through _impventassorteo_2p.
if ((_vpulgadas).equals("58mm")) { 
_impventassorteo_2p();
 }else {
_impventassorteo_2p();
 };
}else {
_vd = Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Error en impresora"),"Reimprimir","Cancelar","",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_vd==DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
/**
 * Runs once per process; these objects outlive activity recreation, which is why _base_datos
 * closes an open connection before opening it again.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new RuntimePermissions();
_sql1 = new SQL();
_sql2 = new SQL();
_impresora = new Serial();
_sqldatabasepath = "";
_sqldatebasename = "";
_listasorteosc = new List();
_listavtas = new List();
_spnsorteocmap = new Map();
_listavtasmap = new Map();
return "";
}
/**
 * Selecting a sorteo reloads the list and shows the amount radio buttons only for reventados
 * sorteos.
 */
public static String  _spnsorteocons_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lvventascons.Clear();
_llenalvventas();
if (_esreventados()) { 
mostCurrent._rbttipodator1.setVisible(true);
mostCurrent._rbttipodator2.setVisible(true);
mostCurrent._rbttipodator3.setVisible(true);
 }else {
mostCurrent._rbttipodator1.setVisible(false);
mostCurrent._rbttipodator2.setVisible(false);
mostCurrent._rbttipodator3.setVisible(false);
 };
return "";
}
/**
 * Picks a paired Bluetooth device and starts the serial connection; the result comes back
 * asynchronously in _printer_connected.
 */
public static String  _startprinter() throws Exception{
Map _map1 = null;
List _nomdevices = null;
int _vdevice = 0;
_map1 = new Map();
_nomdevices = new List();
Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),true);
_map1.Initialize();
try {
// If this throws, _map1 stays the empty initialized map, so the method also goes on to the "device
// not found" message.
_map1 = _impresora.GetPairedDevices();
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.Msgbox(BA.ObjectToCharSequence("Sincronizando dispositivos"),BA.ObjectToCharSequence("Impresi\u00f3n Fallida"),mostCurrent.activityBA);
if (mostCurrent._printer.IsInitialized()) { 
mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
if (_map1.getSize()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Error conectando impresora - dispositivo no encontrado"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 }else if(_map1.getSize()==1) { 
try {
// With exactly one paired device the connection is made without asking, insecurely, on channel 1.
_impresora.ConnectInsecure(processBA,mostCurrent._btadmin,BA.ObjectToString(_map1.Get(_map1.GetKeyAt((int) (0)))),(int) (1));
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
Common.Msgbox(BA.ObjectToCharSequence("Conectando"),BA.ObjectToCharSequence("Impresi\u00f3n Fallida"),mostCurrent.activityBA);
if (mostCurrent._printer.IsInitialized()) { 
mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
 }else {
// a configured printer name that is paired wins; otherwise the user picks one of the paired devices
if ((f._validanulo(mostCurrent.activityBA,_vnomimpresora)).equals("") == false && _map1.ContainsKey((Object)(_vnomimpresora))) { 
_impresora.Connect(processBA,BA.ObjectToString(_map1.Get((Object)(_vnomimpresora))));
 }else {
_nomdevices.Initialize();
{
final int limit32 = _map1.getSize()-1;
for (int _i = 0; _i <= limit32; _i++) {
_nomdevices.Add(_map1.GetKeyAt(_i));
 }
};
// InputList returns the chosen index or DialogResponse.CANCEL; only a real choice connects.
_vdevice = Common.InputList(_nomdevices,BA.ObjectToCharSequence("Seleccione Dispositivo"),-1,mostCurrent.activityBA);
if (_vdevice!=DialogResponse.CANCEL) { 
_impresora.Connect(processBA,BA.ObjectToString(_map1.Get(_nomdevices.Get(_vdevice))));
 };
 };
 };
return "";
}
/**
 * One list view row's identity: sorteo id, number and date, stored in _listarecsorteo at the row's
 * position.
 */
public static class _regrec_tipo{
public boolean IsInitialized;
public int idSorteoF;
public String numeroF;
public String fechaF;
public void Initialize() {
IsInitialized = true;
idSorteoF = 0;
numeroF = "";
fechaF = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
