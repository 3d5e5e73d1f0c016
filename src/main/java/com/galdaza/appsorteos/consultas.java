/*
 * Reports the sales recorded for one draw on one date, reading net amounts per number from the
 * local SQLite database. From that same data it can list the sales on screen, draw a report image,
 * send a CSV by email, show a QR code, or print a Bluetooth receipt. The lifecycle methods pass
 * each Android event to the BA runtime, which calls the static underscore methods by event name
 * (activity_create, btnarchivo_click, printer_connected and so on). These share state through
 * static fields: _sql1 holds the open database, _listasorteosc mirrors the spinner rows, and
 * _listavtas with _listavtasmap carries lines from the report builders to the routines that draw
 * or print them. Printing takes two steps: _startprinter only starts a connection, and the
 * Printer_Connected event later runs _impventassorteo_2p.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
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
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import com.madelephantstudios.MESShareLibrary.MESShareLibrary;
import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is live at a time: onCreate finishes any earlier instance still held in
 * previousOne. mostCurrent points to the instance whose widgets the static handlers use.
 */
public class consultas extends AppCompatActivity implements B4AActivity {
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * handler reaches the instance widgets and activityBA through it, so they depend on it being
	 * set while they run.
	 */
	public static consultas mostCurrent;
	/**
	 * Reset by each onCreate and set by WaitForLayout once the layout has a size, so any
	 * WaitForLayout still queued after that returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to that
	 * handler as the first-time flag, so _activity_create initializes the process-wide printer
	 * Serial only once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, built by the first onCreate and reused by later instances; events,
	 * hooks and the paused flag all go through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to this layout, built in afterFirstLayout. The static handlers
     * pass mostCurrent.activityBA to dialogs, layout loading and canvas text.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference set in onPause when the activity is not finishing and cleared in onDestroy. A
     * later onCreate finishes that instance if it is still alive and is not itself.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
public Common __c = null;
public EditTextWrapper _edtfechacons = null;
public EditTextWrapper _edttotalcons = null;
public EditTextWrapper _edittext1 = null;
/**
 * Three cursor slots are kept apart because helpers nest. _esreventados reuses _registro and
 * _montorestrtingido uses _registro1, both while callers are iterating _registroc.
 */
public SQL.CursorWrapper _registro = null;
public SQL.CursorWrapper _registro1 = null;
public SQL.CursorWrapper _registroc = null;
public SpinnerWrapper _spnsorteocons = null;
public Serial.BluetoothAdmin _btadmin = null;
public File.TextWriterWrapper _printer = null;
public ListViewWrapper _lvventascons = null;
public static int _primarycolor = 0;
public static int _accentcolor = 0;
public PanelWrapper _pnlbotonescons = null;
public ImageViewWrapper _imageview1 = null;
public CanvasWrapper _canvas = null;
public CanvasWrapper.BitmapWrapper _b = null;
public CanvasWrapper.RectWrapper _brect = null;
/**
 * Printer settings read from the parametros row with id IMP in _activity_create. _vimpresora 'S'
 * allows printing, _vpulgadas is compared with '58mm', and _vnomimpresora names the paired device
 * to pick without asking.
 */
public static String _vimpresora = "";
public static String _vpulgadas = "";
public static String _vnomimpresora = "";
/**
 * 'S' makes _imgventa also offer the report image for sharing. It defaults to 'S' when no CRS
 * parameter row exists.
 */
public static String _vusacrs = "";
public CompoundButtonWrapper.RadioButtonWrapper _rbttipodator1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbttipodator2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rbttipodator3 = null;
/**
 * Title drawn above the QR image. _messageqr is the text encoded in the QR, assembled from
 * _vdetalleqr (plus _vdetalle1qr for the text variant) by the button handlers just before
 * _drawqrcode.
 */
public static String _tittleqr = "";
public static String _messageqr = "";
public static String _vdetalleqr = "";
public static String _vdetalle1qr = "";
public static String _err = "";
public static int _mask_pattern = 0;
public RSImageEffects _rsie = null;
public RSImageProcessing _rsip = null;
public static String _shape = "";
public CanvasWrapper.BitmapWrapper _bmp = null;
public aescryptutilities _crypt = null;
public static String _password = "";
public StringUtils _stringutils1 = null;
public SMTPWrapper _smtp = null;
public dateutils _dateutils = null;
public main _main = null;
public reportes _reportes = null;
public f _f = null;
public ganadores _ganadores = null;
public ventas _ventas = null;
public comisiones _comisiones = null;
public parametros _parametros = null;
public qrcode _qrcode = null;
public recorteconsulta _recorteconsulta = null;
public recortenumero _recortenumero = null;
public recortesorteo _recortesorteo = null;
public restringe _restringe = null;
public sorteos _sorteos = null;
public httputils2service _httputils2service = null;
public static RuntimePermissions _runtimeperm = null;
public static SQL _sql1 = null;
public static SQL _sql2 = null;
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
/**
 * Holds one map per spinner item, with keys id and nombre, added in the same order as the spinner
 * entries, so the spinner's selected index reads the matching draw id.
 */
public static List _listasorteosc = null;
/**
 * Scratch list that each builder re-initializes. It holds report lines for _imgventa, per-number
 * maps for the printed receipt, or hexadecimal amount fields for the compact QR.
 */
public static List _listavtas = null;
public static Serial _impresora = null;
/**
 * Shared wrapper that points at whichever map was read or built last; _esreventados and every
 * builder overwrite it.
 */
public static Map _spnsorteocmap = null;
public static Map _listavtasmap = null;
/**
 * Runs main's initializeProcessGlobals by reflection. Any failure, including a missing class or
 * method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
		try {
	        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first create in a process builds processBA and records the display density. A
        // later create instead finishes the previous instance, if it is still alive and is not
        // this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.consultas");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (consultas).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised activity_create and
        // clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size until it is measured, so WaitForLayout polls for it; it is posted
        // only when the starter helper call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then pins the layout params to
	 * the measured size and runs afterFirstLayout once. It stops early if a previous run already
	 * did so, or if no instance is current.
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
     * Builds the per-instance runtime, then raises the globals, create and resume events in that
     * order. It returns early if a newer instance has replaced this one. This is checked again
     * after activity_create, since mostCurrent can change while that handler runs.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.consultas");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.consultas", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals are set up before activity_create is raised, because _activity_create uses the
        // widget and cursor wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (consultas) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultas) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt from the items
        // added during create; a failure only prints the stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items for onCreateOptionsMenu; the list is created on first use.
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
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            // Its click then arrives in onOptionsItemSelected as android.R.id.home.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu. With no items added, false is returned and
        // no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		if (menuItems == null)
			return false;
		// Each item's click raises '<eventname>_click' in lower case, with the item title as
		// sender. Items marked addToBar get setShowAsAction(1), called by reflection.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the stored event name from the UI thread and always reports the click as handled.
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
    public static Class<?> getObject() {
		return consultas.class;
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The existence of an activity_keypress handler is looked up once per instance and cached
		// in onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From SDK 18 on, the back key is handled on a posted runnable instead of inside
            // onKeyDown, and is reported as consumed right away.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
    			if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return true;
    			}
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * runDirectly raises activity_keypress. A null or true result consumes the key, and a false
     * result on the back key finishes the activity. Any other false result falls through to the
     * default handling.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) 
                return true;
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same pattern as onKeyDown, using its own cached lookup. A null or true result from
		// activity_keyup consumes the key.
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
		// setIntent keeps getIntent returning the newest intent for handlers that read it later.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause if create never reached afterFirstLayout, or if another instance is now
        // current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (consultas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (consultas) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an activity that is not finishing is remembered, so the next onCreate can finish
        // it.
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
     * Posted from onResume. It raises activity_resume only if the activity it was made for is
     * still mostCurrent when it runs, so a resume queued just before a pause or a newer create is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			consultas mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (consultas) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime hands the result to the pending handler first; hooks see only the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per requested permission, carrying its name
        // and whether it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
/**
 * Opens the database and loads the printer and sharing settings, then loads the layout, fills the
 * draw spinner and styles the sales list. The list and total start empty and zero until a date is
 * chosen or a draw is clicked.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
AppCompatBase _materiallibrary = null;
ColorDrawable _drawable = null;
// The printer Serial is initialized only on the first create of the process, because it is a
// process-wide object. The Bluetooth admin belongs to this activity instance.
if (_firsttime) { 
_impresora.Initialize("Printer");
 };
// The Bluetooth admin belongs to this instance and is later passed to ConnectInsecure in
// _startprinter.
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
mostCurrent._crypt._initialize(processBA);
_base_datos();
// With no IMP row, the three printer settings keep the empty strings from _globals, so _btnrepcons
// refuses to print; with several rows the last one wins.
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2, valor3, valor4, valor5 FROM parametros WHERE ID = 'IMP'"))));
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step6 > 0 && n <= limit6) || (step6 < 0 && n >= limit6); n = ((int)(0 + n + step6)) ) {
mostCurrent._registro.setPosition(n);
_vimpresora = mostCurrent._registro.GetString("valor1");
_vpulgadas = mostCurrent._registro.GetString("valor2");
_vnomimpresora = mostCurrent._registro.GetString("valor3");
 }
};
mostCurrent._registro.Close();
// CRS rule: no row means 'S'. Otherwise only a valor1 of exactly 'S' enables sharing, and the last
// row decides.
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'CRS'"))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step12 = 1;
final int limit12 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step12 > 0 && n <= limit12) || (step12 < 0 && n >= limit12); n = ((int)(0 + n + step12)) ) {
mostCurrent._registro.setPosition(n);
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
mostCurrent._activity.LoadLayout("lay_svConsultas",mostCurrent.activityBA);
// The date format is process-wide. It is set before the date field is filled, because other
// handlers switch it to 'dd/MM/yyyy hh:mm:ss a' and leave it that way.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._edtfechacons.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// The spinner must be bound by LoadLayout before _combosorteos fills it.
_combosorteos();
_materiallibrary = new AppCompatBase();
// The theme's primary colour backs single-line rows. The two-line rows used by _llenalvventas get
// a black size-20 number line and a blue size-15 detail line, both centred.
_primarycolor = _materiallibrary.GetThemeAttribute(mostCurrent.activityBA,"colorPrimary");
_accentcolor = _materiallibrary.GetThemeAttribute(mostCurrent.activityBA,"colorAccent");
_drawable = new ColorDrawable();
_drawable.Initialize(_primarycolor,(int) (0));
mostCurrent._lvventascons.getSingleLineLayout().Background = _drawable.getObject();
mostCurrent._lvventascons.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lvventascons.getTwoLinesLayout().Label.setTextSize((float) (20));
mostCurrent._lvventascons.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lvventascons.getTwoLinesLayout().SecondLabel.setTextSize((float) (15));
mostCurrent._lvventascons.getTwoLinesLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lvventascons.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._edttotalcons.setText(BA.ObjectToCharSequence(0));
mostCurrent._lvventascons.Clear();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Writes the net sales per number for draw _csorteo on date _fechasorteo (dd/MM/yyyy) as a CSV in
 * the reports folder. It then mails the file as an attachment to the address stored in the WWW
 * parameter. Nothing is written when that address is empty, and the SMTP outcome arrives later in
 * _smtp_messagesent.
 */
public static String  _archenvio(int _csorteo,String _fechasorteo) throws Exception{
String _emailusr = "";
String _usuario = "";
String[] _arrhead = null;
anywheresoftware.b4a.objects.collections.List _listaenv = null;
String _empresa = "";
EditTextWrapper _edttiempo = null;
EditTextWrapper _frtiempo = null;
String _strsql = "";
String[] _arrsavecsv = null;
String _dirreportes = "";
String _nomarch = "";
_emailusr = "";
_usuario = "";
// With several WWW rows the last value is used; with none the address stays empty, and nothing
// further happens.
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'WWW'"))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step11 > 0 && n <= limit11) || (step11 < 0 && n >= limit11); n = ((int)(0 + n + step11)) ) {
mostCurrent._registro.setPosition(n);
_emailusr = f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"));
 }
};
 };
mostCurrent._registro.Close();
// The time format is also process-wide. The HH:mm text is held in an unattached EditText and used
// both as the last header name and as the last column of every row.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_edttiempo = new EditTextWrapper();
_frtiempo = new EditTextWrapper();
_edttiempo.Initialize(mostCurrent.activityBA,"");
_edttiempo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// only when the address contains "@"
if ((_emailusr).equals("") == false && Double.parseDouble(f._instr(mostCurrent.activityBA,_emailusr,"@"))>=0) { 
_arrhead = new String[(int) (7)];
java.util.Arrays.fill(_arrhead,"");
// _usuario is derived from main._vdevideid and goes both into each row and into the file name.
_usuario = f._right(mostCurrent.activityBA,main._vdevideid,(int) (16));
_listaenv = new anywheresoftware.b4a.objects.collections.List();
_listaenv.Initialize();
_arrhead = new String[]{"IdSorteo","Fecha","IdVendedor","Numero","Monto","MontoR",BA.ObjectToString(_edttiempo.getText())};
_empresa = "";
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'EMP'"))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step36 = 1;
final int limit36 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step36 > 0 && n <= limit36) || (step36 < 0 && n >= limit36); n = ((int)(0 + n + step36)) ) {
mostCurrent._registro.setPosition(n);
_empresa = f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"));
 }
};
 };
mostCurrent._registro.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Generando archivo... "),anywheresoftware.b4a.keywords.Common.False);
// Invoices in estado 3 are left out, and amounts are net of their recorte columns. Numbers whose
// net normal plus reventado total is zero or less are dropped. The date is a bound parameter,
// while the draw id is joined into the text as a number.
_strsql = "SELECT b.numero, sum(b.monto-b.recorteMonto) monto, sum(b.montoR-b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And ((b.monto-b.recorteMonto) + (b.montoR-b.recorteMontoR)) > 0 And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_csorteo)+" GROUP BY b.numero ORDER BY b.numero";
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2(_strsql,new String[]{_fechasorteo}))));
{
final int step54 = 1;
final int limit54 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step54 > 0 && n <= limit54) || (step54 < 0 && n >= limit54); n = ((int)(0 + n + step54)) ) {
_arrsavecsv = new String[(int) (7)];
java.util.Arrays.fill(_arrsavecsv,"");
mostCurrent._registro.setPosition(n);
// Each row has seven fields in header order: draw id, date, vendor, number, net amount, net
// reventado amount and generation time.
_arrsavecsv = new String[]{BA.NumberToString(_csorteo),_fechasorteo,_usuario,mostCurrent._registro.GetString("numero"),BA.NumberToString(mostCurrent._registro.GetDouble("monto")),BA.NumberToString(mostCurrent._registro.GetDouble("montoR")),BA.ObjectToString(_edttiempo.getText())};
_listaenv.Add((Object)(_arrsavecsv));
 }
};
mostCurrent._registro.Close();
if (_listaenv.getSize()>0) { 
_dirreportes = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/NucleoTCR/sorteos/reportes";
// For draw 7 the name starts 'DS7', then the date with its slashes removed, then _usuario, then
// '.csv'. Generating again for the same draw, date and device reuses that name.
_nomarch = "DS"+BA.NumberToString(_csorteo)+f._replace(mostCurrent.activityBA,_fechasorteo,"/","")+_usuario+".csv";
mostCurrent._stringutils1.SaveCSV2(_dirreportes,_nomarch,BA.ObjectToChar(","),_listaenv,anywheresoftware.b4a.keywords.Common.ArrayToList(_arrhead));
if ((_emailusr).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enviando datos al email "+_emailusr),anywheresoftware.b4a.keywords.Common.True);
// Send completes in the background. The toast above only announces it, and success or failure is
// reported by _smtp_messagesent.
mostCurrent._smtp.Initialize("smtp.gmail.com",(int) (465),"sender@mail.example","SMTP_PASSWORD","SMTP");
mostCurrent._smtp.setUseSSL(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._smtp.getTo().Add(_emailusr);
mostCurrent._smtp.setSubject("Archivo sorteo #"+BA.NumberToString(_csorteo)+" del "+_fechasorteo+" * "+_empresa);
mostCurrent._smtp.setBody("Datos de "+_empresa+", se adjunta archivo formato CSV generado desde la App Tiempos CR");
mostCurrent._smtp.AddAttachment(_dirreportes,_nomarch);
mostCurrent._smtp.Send(processBA);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Usuario sin correo definido"),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay datos para enviar por email"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Points _sql1 at sorteos.db in a folder under the external storage root; the final True lets
 * Initialize create the file when it is missing.
 */
public static String  _base_datos() throws Exception{
_sqldatabasepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/NucleoTCR";
_sqldatebasename = "sorteos.db";
// a new create closes the connection that the previous one opened
if (_sql1.IsInitialized()) { 
_sql1.Close();
 };
_sql1.Initialize(_sqldatabasepath,_sqldatebasename,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds the sales report image for the selected draw and date, then generates and mails the CSV.
 * The first report made for a draw and date that has sales stores the current moment in
 * registro_envio. Later reports then repeat that stamp as the send date.
 */
public static String  _btnarchivo_click() throws Exception{
String _dateurl = "";
String _tiempo = "";
int _csorteo = 0;
String _fechaenvio = "";
int _primerenvio = 0;
String _strsql = "";
String _imgventas = "";
String _empresa = "";
String _tituloreportev = "";
String _lineareporte = "";
String _numreporte = "";
double _totventas = 0;
double _montomn = 0;
double _montor = 0;
String _totalventas = "";
_dateurl = "";
_tiempo = "";
_fechaenvio = "";
_csorteo = 0;
_primerenvio = 0;
// Spinner index 0 is treated as no draw chosen; the four buttons that use the selection all check
// this first.
if (mostCurrent._spnsorteocons.getSelectedIndex()>0) { 
_dateurl = f._replace(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),"/","");
// From here on the process-wide date format includes the time, so _tiempo has the form dd/MM/yyyy
// hh:mm:ss a.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_tiempo = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The spinner index is also the index into _listasorteosc, which _combosorteos fills in step with
// the spinner.
_spnsorteocmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()))));
_csorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
// The record is found by fechaCtrl, the dd/MM/yyyy draw date it was stored for.
_strsql = "SELECT fecha FROM registro_envio WHERE fechaCtrl = ? And ";
_strsql = _strsql+"idSorteo = "+BA.NumberToString(_csorteo);
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2(_strsql,new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step15 = 1;
final int limit15 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step15 > 0 && n <= limit15) || (step15 < 0 && n >= limit15); n = ((int)(0 + n + step15)) ) {
mostCurrent._registro.setPosition(n);
_fechaenvio = mostCurrent._registro.GetString("fecha");
 }
};
 }else {
// first send for this draw and date: registered below
_primerenvio = (int) (1);
_fechaenvio = _tiempo;
 };
mostCurrent._registro.Close();
// _listavtas collects one map per report line under the key 'linea', and _imgventa draws them in
// order.
_listavtas.Initialize();
_imgventas = "";
// The image name uses the spinner position, not the draw id, so position 2 ends in '_2.jpg' after
// the date digits.
_imgventas = "ventas"+_dateurl+"_"+BA.NumberToString(mostCurrent._spnsorteocons.getSelectedIndex())+".jpg";
_empresa = "";
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"))));
{
final int step30 = 1;
final int limit30 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step30 > 0 && n <= limit30) || (step30 < 0 && n >= limit30); n = ((int)(0 + n + step30)) ) {
mostCurrent._registro.setPosition(n);
_empresa = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
// Each line gets a freshly initialized map before Put, so the maps already added keep their own
// text. The header is company, title, print time, send time, a rule and a blank line.
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(f._rellenoizq(mostCurrent.activityBA,_empresa,(int) (70))));
_listavtas.Add(_listavtasmap.getObject());
_tituloreportev = "Reporte Ventas "+BA.ObjectToString(mostCurrent._spnsorteocons.getSelectedItem())+" * "+mostCurrent._edtfechacons.getText();
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(f._rellenoizq(mostCurrent.activityBA,_tituloreportev,(int) (70))));
_listavtas.Add(_listavtasmap.getObject());
_lineareporte = "Fecha: "+_tiempo;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(f._rellenoizq(mostCurrent.activityBA,_lineareporte,(int) (70))));
_listavtas.Add(_listavtasmap.getObject());
_lineareporte = "Fecha enviado: "+_fechaenvio;
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(f._rellenoizq(mostCurrent.activityBA,_lineareporte,(int) (70))));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(f._rellenoizq(mostCurrent.activityBA,"==============================================",(int) (70))));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(" "));
_listavtas.Add(_listavtasmap.getObject());
// Same net-per-number query as _archenvio, run with the date field text as the parameter.
mostCurrent._registroc = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT b.numero, sum(b.monto-b.recorteMonto) monto, sum(b.montoR-b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And ((b.monto-b.recorteMonto) + (b.montoR-b.recorteMontoR)) > 0 And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_csorteo)+" GROUP BY b.numero ORDER BY b.numero",new String[]{mostCurrent._edtfechacons.getText()}))));
_totventas = 0;
_montomn = 0;
_montor = 0;
_totventas = 0;
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int step56 = 1;
final int limit56 = (int) (mostCurrent._registroc.getRowCount()-1);
for (int n = (int) (0); (step56 > 0 && n <= limit56) || (step56 < 0 && n >= limit56); n = ((int)(0 + n + step56)) ) {
// The send record is inserted while handling the first sales row. A draw and date with no net
// sales therefore leaves no record, and keeps showing the current time as its send date.
if (n==0 && _primerenvio==1) { 
_strsql = "INSERT INTO registro_envio (idSorteo, fecha, fechaCtrl) VALUES ("+BA.NumberToString(_csorteo)+",?,?)";
_sql1.ExecNonQuery2(_strsql,anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_fechaenvio,mostCurrent._edtfechacons.getText()}));
 };
mostCurrent._registroc.setPosition(n);
_numreporte = "";
_numreporte = f._rellenocero(mostCurrent.activityBA,mostCurrent._registroc.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_montomn = mostCurrent._registroc.GetDouble("monto");
_montor = mostCurrent._registroc.GetDouble("montoR");
_listavtasmap.Initialize();
// For a reventado draw the radio buttons choose what is listed and totalled: the first adds the
// normal amount, the second the reventado amount marked R, and otherwise both. For 1500 normal and
// 300 reventado, the total grows by 1500, 300 or 1800 respectively.
if (_esreventados()) { 
if (mostCurrent._rbttipodator1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_lineareporte = BA.NumberToString(_montomn)+" x"+_numreporte;
_totventas = _totventas+_montomn;
 }else if(mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_lineareporte = BA.NumberToString(_montor)+"R x"+_numreporte;
_totventas = _totventas+_montor;
 }else {
_lineareporte = BA.NumberToString(_montomn)+" "+BA.NumberToString(_montor)+"R x"+_numreporte;
_totventas = _totventas+_montomn+_montor;
 };
 }else {
_totventas = _totventas+_montomn;
_lineareporte = BA.NumberToString(_montomn)+" x"+_numreporte;
 };
_listavtasmap.Put((Object)("linea"),(Object)(_lineareporte));
_listavtas.Add(_listavtasmap.getObject());
 }
};
 };
mostCurrent._registroc.Close();
_totalventas = "";
// Grouped format with no forced decimals and at most two, followed by the currency description
// from main.
_totalventas = anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventas,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)(f._rellenoizq(mostCurrent.activityBA,"==============================================",(int) (70))));
_listavtas.Add(_listavtasmap.getObject());
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("linea"),(Object)("Total ventas "+_totalventas+" "+main._vgdescrimoneda));
_listavtas.Add(_listavtasmap.getObject());
// The image is drawn, saved and opened before the CSV is generated and mailed.
_imgventa(_imgventas,_listavtas);
_archenvio(_csorteo,mostCurrent._edtfechacons.getText());
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione un sorteo"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Opens a date dialog preset to today. On the positive button it writes the chosen date back as
 * dd/MM/yyyy itself, so the process-wide date format does not matter, then reloads the sales list
 * for the selected draw.
 */
public static String  _btnfechacons_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dd = null;
String _result = "";
_dd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dd.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dd.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_dd.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// Show returns a number, which is compared as text with DialogResponse.POSITIVE converted the same
// way.
_result = BA.NumberToString(_dd.Show("","Seleccione una Fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
// Cancel keeps the date that the field holds.
if ((_result).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
mostCurrent._edtfechacons.setText(BA.ObjectToCharSequence(f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dd.getDayOfMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_dd.getMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+BA.NumberToString(_dd.getYear())));
_llenalvventas();
 };
return "";
}
/**
 * Shows the compact QR built by _plistasorteoqrhxd: one hexadecimal amount per number from 00 to
 * 99, followed by the total, the CDV code, the draw id and the date.
 */
public static String  _btnqr1_click() throws Exception{
if (mostCurrent._spnsorteocons.getSelectedIndex()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Generando QR de ventas..."));
// The both-amounts mode on a reventado draw is rejected before any payload is built; the progress
// dialog is still hidden afterwards.
if (mostCurrent._rbttipodator3.getChecked()==anywheresoftware.b4a.keywords.Common.True && _esreventados()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El QR no permite normal y reventados a la vez"),anywheresoftware.b4a.keywords.Common.True);
 }else {
// _rsip must be initialized before _drawqrcode scales a bitmap with it.
mostCurrent._rsip.Initialize();
_plistasorteoqrhxd();
_messageqr = _vdetalleqr;
_drawqrcode();
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione un sorteo"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shows the readable QR built by _plistasorteoqr2. It holds company, draw id and name, one amount
 * line per number with sales, and the total, each line ended by CR LF.
 */
public static String  _btnqr2_click() throws Exception{
if (mostCurrent._spnsorteocons.getSelectedIndex()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Generando QR de ventas..."));
if (mostCurrent._rbttipodator3.getChecked()==anywheresoftware.b4a.keywords.Common.True && _esreventados()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El QR no permite normal y reventados a la vez"),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._rsip.Initialize();
_plistasorteoqr2();
// The header and the detail lines are built as separate strings and joined only here.
_messageqr = _vdetalleqr+_vdetalle1qr;
_drawqrcode();
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione un sorteo"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Printing needs _vimpresora 'S' from the IMP parameter and a chosen draw. _startprinter only
 * connects; the receipt is printed from _printer_connected once the connection reports success.
 */
public static String  _btnrepcons_click() throws Exception{
if ((_vimpresora).equals("S")) { 
if (mostCurrent._spnsorteocons.getSelectedIndex()>0) { 
_startprinter();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione un sorteo"),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sistema configurado para no imprimir"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Fills the spinner with open draws (estado 0 in sorteoEnc) plus the comodin rows, sorted by id.
 * Each row's text and id map are added together, so their indexes match. When no rows come back,
 * the spinner and list stay empty and no item is selected.
 */
public static String  _combosorteos() throws Exception{
mostCurrent._spnsorteocons.Clear();
_listasorteosc.Initialize();
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT id, nombre FROM sorteoEnc WHERE estado = 0 UNION SELECT valor as id, descripcion as nombre FROM comodin ORDER BY 1"))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step8 > 0 && n <= limit8) || (step8 < 0 && n >= limit8); n = ((int)(0 + n + step8)) ) {
mostCurrent._registro.setPosition(n);
mostCurrent._spnsorteocons.Add(mostCurrent._registro.GetString("nombre"));
// Initialize gives the shared wrapper a new backing map for each row, so every list entry keeps
// its own id and name.
_spnsorteocmap.Initialize();
_spnsorteocmap.Put((Object)("id"),(Object)(mostCurrent._registro.GetString("id")));
_spnsorteocmap.Put((Object)("nombre"),(Object)(mostCurrent._registro.GetString("nombre")));
_listasorteosc.Add(_spnsorteocmap.getObject());
 }
};
mostCurrent._spnsorteocons.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Renders _messageqr as a QR through the qrcode module and paints it on a white 500-dip square
 * with _tittleqr at the top. The result is saved as QRcode.jpg in the pictures folder on external
 * storage and opened in an image viewer. The caller must set _messageqr and _tittleqr and
 * initialize _rsip first.
 */
public static String  _drawqrcode() throws Exception{
File.OutputStreamWrapper _out = null;
IntentWrapper _in = null;
_shape = "s";
_mask_pattern = (int) (3);
_err = "H";
mostCurrent._qrcode._draw_qr_code(mostCurrent.activityBA,_messageqr,_err,_mask_pattern,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,_shape);
// The PNG is read back from the pictures folder right after _draw_qr_code, so that call and this
// path must name the same file.
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/pictures"+"/"+"QRcode.png"));
// This scaled bitmap is replaced a few lines later by the bitmap loaded into the ImageView, so the
// canvas draws the full-size file.
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._rsip.createScaledBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),(int) (445),(int) (445),anywheresoftware.b4a.keywords.Common.False))));
mostCurrent._imageview1.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
mostCurrent._imageview1.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/pictures"+"/"+"QRcode.png",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject()));
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap())));
// The destination rectangle spans the whole view, so the bitmap is stretched to fill the 500-dip
// square.
mostCurrent._brect.Initialize((int) (0),(int) (0),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._brect.getObject());
// The title is drawn at x 50, y 30, size 16, on one line; a long title runs past the right edge
// rather than wrapping.
mostCurrent._canvas.DrawText(mostCurrent.activityBA,_tittleqr,(float) (50),(float) (30),anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,(float) (16),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
mostCurrent._imageview1.Invalidate();
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap())));
// write the result as JPEG
_out = new File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/pictures","QRcode.jpg",anywheresoftware.b4a.keywords.Common.False);
// JPEG at quality 100. OpenOutput is opened without append, so each call replaces the previous
// file.
mostCurrent._b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),Bitmap.CompressFormat.JPEG);
_out.Close();
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/pictures","QRcode.jpg"));
_in.SetType("image/jpeg");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Returns true when the selected draw has a non-zero tipo in sorteoEnc; a draw id without a row
 * yields tipo 0 and so false. Each call runs a query and overwrites _spnsorteocmap and
 * mostCurrent._registro. Callers must not be iterating _registro when they call it.
 */
public static boolean  _esreventados() throws Exception{
int _csorteo = 0;
int _tipo = 0;
_csorteo = 0;
_tipo = 0;
_spnsorteocmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()))));
_csorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT tipo FROM sorteoEnc WHERE id = "+BA.NumberToString(_csorteo)))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step5 > 0 && n <= limit5) || (step5 < 0 && n >= limit5); n = ((int)(0 + n + step5)) ) {
mostCurrent._registro.setPosition(n);
_tipo = mostCurrent._registro.GetInt("tipo");
 }
};
 };
mostCurrent._registro.Close();
if (_tipo!=0) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Recreates the per-instance wrappers and resets the screen's static settings before each
 * activity_create. LoadLayout in _activity_create then binds the view wrappers to the loaded
 * views.
 */
public static String  _globals() throws Exception{
mostCurrent._edtfechacons = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttotalcons = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._registro = new SQL.CursorWrapper();
mostCurrent._registro1 = new SQL.CursorWrapper();
mostCurrent._registroc = new SQL.CursorWrapper();
mostCurrent._spnsorteocons = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
mostCurrent._printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
mostCurrent._lvventascons = new anywheresoftware.b4a.objects.ListViewWrapper();
_primarycolor = 0;
_accentcolor = 0;
mostCurrent._pnlbotonescons = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._brect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_vimpresora = "";
_vpulgadas = "";
_vnomimpresora = "";
_vusacrs = "";
mostCurrent._rbttipodator1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbttipodator2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbttipodator3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_tittleqr = "";
_messageqr = "";
_vdetalleqr = "";
_vdetalle1qr = "";
_err = "";
_mask_pattern = 0;
mostCurrent._rsie = new com.rootsoft.imageprocessing.RSImageEffects();
mostCurrent._rsip = new com.rootsoft.imageprocessing.RSImageProcessing();
_shape = "";
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._crypt = new aescryptutilities();
_password = "CRYPT_PASSWORD_PLACEHOLDER";
mostCurrent._stringutils1 = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._smtp = new SMTPWrapper();
return "";
}
/**
 * Draws each 'linea' entry of the given list over the asset imgfrmrep.png inside _imageview1. It
 * saves the result as a JPEG named _nombrearch in the reports folder beside the database and opens
 * it in a viewer. When _vusacrs is 'S' it also offers the image for sharing. The list is only
 * read, but the shared _listavtasmap is repointed at each entry.
 */
public static String  _imgventa(String _nombrearch,anywheresoftware.b4a.objects.collections.List _byreflistaventas) throws Exception{
int _tamanio = 0;
int _x = 0;
int _y = 0;
int _z = 0;
int _m = 0;
File.OutputStreamWrapper _out = null;
IntentWrapper _in = null;
MESShareLibrary _mesharelib = null;
// _tamanio is the last index, so the loop covers every entry; an empty list gives -1 and draws
// nothing.
_tamanio = (int) (_byreflistaventas.getSize()-1);
mostCurrent._imageview1.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (480)));
_z = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (850));
if (_z<=35) { 
_z = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (650));
 };
mostCurrent._imageview1.setHeight(_z);
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"imgfrmrep.png",mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject()));
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap())));
mostCurrent._brect.Initialize((int) (0),(int) (0),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._imageview1.getObject()));
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._brect.getObject());
_x = 0;
_y = 0;
_m = (int) (0);
_x = (int) (20);
_y = (int) (40);
{
final int step12 = 1;
final int limit12 = _tamanio;
// Lines start at x 20, y 40 and move down 40 each. When y reaches 1270, the following lines
// continue in a column 210 further right, starting from y 280. Traced: the first column holds
// lines at 40 through 1240, 31 in all, and each later column holds 25 (280 through 1240).
for (int _n = (int) (0); (step12 > 0 && _n <= limit12) || (step12 < 0 && _n >= limit12); _n = ((int)(0 + _n + step12)) ) {
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_byreflistaventas.Get(_n))));
// after wrapping into a second column, the last two lines go at the bottom
if (_n==_byreflistaventas.getSize()-2 && _m==1) { 
_y = (int) (1280);
_x = (int) (20);
 };
mostCurrent._canvas.DrawText(mostCurrent.activityBA,BA.ObjectToString(_listavtasmap.Get((Object)("linea"))),(float) (_x),(float) (_y),anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,(float) (15),anywheresoftware.b4a.keywords.Common.Colors.Black,android.graphics.Paint.Align.LEFT);
_y = _y+40;
// The wrap test skips the last two lines. Without any wrap they simply continue below; for 10
// lines, the total sits at y 400.
if (_y>=1270 && _n<_byreflistaventas.getSize()-2) { 
_y = (int) (280);
_x = _x+210;
_m = (int) (1);
 };
 }
};
mostCurrent._imageview1.Invalidate();
mostCurrent._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap())));
// write the result as JPEG
_out = new File.OutputStreamWrapper();
// The folder is the database folder plus sorteos/reportes, the same folder _archenvio builds from
// the external root for its CSV.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_sqldatabasepath+"/sorteos/reportes",_nombrearch,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),Bitmap.CompressFormat.JPEG);
_out.Close();
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_sqldatabasepath+"/sorteos/reportes",_nombrearch));
_in.SetType("image/jpeg");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
if ((_vusacrs).equals("S")) { 
_mesharelib = new MESShareLibrary();
_mesharelib.sharebinary(mostCurrent.activityBA,"file://"+_sqldatabasepath+"/sorteos/reportes/"+_nombrearch,"image/jpeg","Compartir imagen...","");
 };
return "";
}
/**
 * Prints the receipt over the connected Bluetooth Serial: header, the amounts of every number 00
 * to 99 in two or three columns, totals, then blank lines. It ends by closing the writer and
 * disconnecting. It runs from _printer_connected, so _impresora must already be connected; numbers
 * without sales print as zero.
 */
public static String  _impventassorteo_2p() throws Exception{
String _tiempo = "";
String _empresa = "";
String _lineareporte = "";
String _lineareporte1 = "";
String _lineareporte2 = "";
String _lineareporte3 = "";
String _lineareporte4 = "";
String _lineare = "";
String _numreporte = "";
int _csorteo = 0;
double _totventas = 0;
double _totn = 0;
double _totr = 0;
double _montomn = 0;
String _montorr = "";
String _linea1p = "";
String _montonstr = "";
String _montorstr = "";
String _linea1p2 = "";
String _montonstr2 = "";
String _montorstr2 = "";
int _indice3 = 0;
String _linea3p = "";
String _montonstr3 = "";
String _totalventas = "";
String _totaltn = "";
String _totaltr = "";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),anywheresoftware.b4a.keywords.Common.False);
_listavtas.Initialize();
_listavtas.Clear();
f._replace(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),"/","");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_tiempo = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_empresa = "";
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"))));
{
final int step14 = 1;
final int limit14 = (int) (mostCurrent._registro.getRowCount()-1);
for (int n = (int) (0); (step14 > 0 && n <= limit14) || (step14 < 0 && n >= limit14); n = ((int)(0 + n + step14)) ) {
mostCurrent._registro.setPosition(n);
_empresa = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
// The writer wraps the Serial's output stream and is closed at the end together with a disconnect,
// so each print needs a fresh connection from _startprinter.
mostCurrent._printer.Initialize(_impresora.getOutputStream());
// ESC ! n selects the printer's character mode
_lineareporte = ""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (22)))+f._rellenoizq(mostCurrent.activityBA,_empresa,(int) (20));
// Each line ends with a carriage return placed before the line break that WriteLine adds.
mostCurrent._printer.WriteLine(_lineareporte+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_lineareporte1 = ""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (22)))+f._rellenoizq(mostCurrent.activityBA,"Reporte Ventas",(int) (20));
mostCurrent._printer.WriteLine(_lineareporte1+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_lineareporte2 = ""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)))+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8)))+BA.ObjectToString(mostCurrent._spnsorteocons.getSelectedItem())+" * "+mostCurrent._edtfechacons.getText();
mostCurrent._printer.WriteLine(_lineareporte2+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_lineareporte3 = "Impr.: "+_tiempo;
mostCurrent._printer.WriteLine(_lineareporte3+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_lineareporte4 = "Moneda venta: "+main._vgcodmoneda+" - "+main._vgnombremoneda;
mostCurrent._printer.WriteLine(_lineareporte4+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_lineare = "===============================";
mostCurrent._printer.WriteLine(_lineare+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_spnsorteocmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()))));
_csorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
_totventas = 0;
_totn = 0;
_totr = 0;
{
final int step70 = 1;
final int limit70 = (int) (99);
// One query per number, filtered on that number and grouped by it, so it returns at most one row.
// Each number's map always gets montoN as a double and montoR as text, both zero when the number
// had no sales or the mode skips that kind.
for (int _n = (int) (0); (step70 > 0 && _n <= limit70) || (step70 < 0 && _n >= limit70); _n = ((int)(0 + _n + step70)) ) {
_numreporte = f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_n),(int) (2),BA.ObjectToChar("I"));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("numero"),(Object)(_numreporte));
mostCurrent._registroc = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT b.numero, sum(b.monto-b.recorteMonto) monto, sum(b.montoR-b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And       b.numero = '"+_numreporte+"' And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_csorteo)+" GROUP BY b.numero ORDER BY b.numero",new String[]{mostCurrent._edtfechacons.getText()}))));
_montorr = BA.NumberToString(0);
_montomn = 0;
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int step83 = 1;
final int limit83 = (int) (mostCurrent._registroc.getRowCount()-1);
for (int _z = (int) (0); (step83 > 0 && _z <= limit83) || (step83 < 0 && _z >= limit83); _z = ((int)(0 + _z + step83)) ) {
mostCurrent._registroc.setPosition(_z);
// Mode one fills only montoN and mode two only montoR. The third mode fills both and also adds to
// _totn and _totr, which feed the subtotal line.
if (_esreventados()) { 
if (mostCurrent._rbttipodator1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montomn = mostCurrent._registroc.GetDouble("monto");
_totventas = _totventas+_montomn;
 }else if(mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montorr = BA.NumberToString(mostCurrent._registroc.GetDouble("montoR"));
_totventas = _totventas+Double.parseDouble(_montorr);
 }else {
_montomn = mostCurrent._registroc.GetDouble("monto");
_montorr = BA.NumberToString(mostCurrent._registroc.GetDouble("montoR"));
_totventas = _totventas+_montomn+Double.parseDouble(_montorr);
_totn = _totn+_montomn;
_totr = _totr+Double.parseDouble(_montorr);
 };
 }else {
_montomn = mostCurrent._registroc.GetDouble("monto");
_totventas = _totventas+_montomn;
 };
 }
};
 };
mostCurrent._registroc.Close();
_listavtasmap.Put((Object)("montoN"),(Object)(_montomn));
_listavtasmap.Put((Object)("montoR"),(Object)(_montorr));
_listavtas.Add(_listavtasmap.getObject());
 }
};
// The list holds exactly 100 maps in number order, so index n is number n and the column offsets
// 50, 34 and 68 address numbers directly.
if (_esreventados() && mostCurrent._rbttipodator3.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
// two columns: numbers 00-49 and 50-99, normal and reventado amounts
mostCurrent._printer.WriteLine("Nu  Monto     R Nu  Monto     R"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
{
final int step99 = 1;
final int limit99 = (int) (49);
for (int _n = (int) (0); (step99 > 0 && _n <= limit99) || (step99 < 0 && _n >= limit99); _n = ((int)(0 + _n + step99)) ) {
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listavtas.Get(_n))));
_linea1p = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_montonstr = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
_montorstr = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
_montonstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_montonstr),(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_montorstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_montorstr),(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listavtas.Get((int) (_n+50)))));
_linea1p2 = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_montonstr2 = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
_montorstr2 = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
_montonstr2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_montonstr2),(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_montorstr2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_montorstr2),(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
// Row n pairs number n with number n+50, each half giving the number, the normal amount at width 7
// and the reventado amount at width 6, separated by '|'.
_lineareporte = _linea1p+f._rellenoizq(mostCurrent.activityBA,_montonstr,(int) (7))+f._rellenoizq(mostCurrent.activityBA,_montorstr,(int) (6))+"|"+_linea1p2+f._rellenoizq(mostCurrent.activityBA,_montonstr2,(int) (7))+f._rellenoizq(mostCurrent.activityBA,_montorstr2,(int) (6));
mostCurrent._printer.WriteLine(_lineareporte+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }
};
 }else {
// three columns: 00-33, 34-67 and 68-99
{
// Row n pairs n with n+34 and n+68. For n 32 and 33, n+68 passes 99, so the last two rows leave
// the third column blank. In mode two of a reventado draw each cell shows montoR instead of
// montoN.
final int step113 = 1;
final int limit113 = (int) (33);
for (int _n = (int) (0); (step113 > 0 && _n <= limit113) || (step113 < 0 && _n >= limit113); _n = ((int)(0 + _n + step113)) ) {
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listavtas.Get(_n))));
_linea1p = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_montonstr = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
if (_esreventados() && mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montonstr = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
 };
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listavtas.Get((int) (_n+34)))));
_linea1p2 = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_montonstr2 = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
if (_esreventados() && mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montonstr2 = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
 };
_montonstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_montonstr),(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_montonstr2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_montonstr2),(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_indice3 = (int) (_n+68);
if (_indice3<=99) { 
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listavtas.Get(_indice3))));
_linea3p = BA.ObjectToString(_listavtasmap.Get((Object)("numero")));
_montonstr3 = BA.ObjectToString(_listavtasmap.Get((Object)("montoN")));
if (_esreventados() && mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montonstr3 = BA.ObjectToString(_listavtasmap.Get((Object)("montoR")));
 };
_montonstr3 = anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_montonstr3),(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
 }else {
_linea3p = " ";
_montonstr3 = " ";
 };
_lineareporte = _linea1p+f._rellenoizq(mostCurrent.activityBA,_montonstr,(int) (7))+"|"+_linea1p2+f._rellenoizq(mostCurrent.activityBA,_montonstr2,(int) (7))+"|"+_linea3p+f._rellenoizq(mostCurrent.activityBA,_montonstr3,(int) (7));
mostCurrent._printer.WriteLine(_lineareporte+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }
};
 };
mostCurrent._printer.WriteLine(_lineare+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_totalventas = anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventas,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_totaltn = anywheresoftware.b4a.keywords.Common.NumberFormat2(_totn,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_totaltr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_totr,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
// The total wording follows the mode: subtotals by kind plus the total in the third mode, a
// reventado total in mode two, and a plain sales total otherwise.
if (_esreventados() && mostCurrent._rbttipodator3.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._printer.WriteLine("St "+"V. "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+_totaltn+"/"+"R. "+_totaltr+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine("Total "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+_totalventas+" "+main._vgdescrimoneda+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if(_esreventados() && mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._printer.WriteLine("Total rev. "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+_totalventas+" "+main._vgdescrimoneda+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
mostCurrent._printer.WriteLine("Total venta "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+_totalventas+" "+main._vgdescrimoneda+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
mostCurrent._printer.Flush();
mostCurrent._printer.Close();
_impresora.Disconnect();
return "";
}
/**
 * Refills the list with one two-line row per number that has net sales for the selected draw on
 * the date in the field, and puts the grand total in the total field. A date with no sales leaves
 * the list empty, and the field shows the currency symbol with zero.
 */
public static String  _llenalvventas() throws Exception{
String _aux = "";
String _numero = "";
double _montomn = 0;
double _montomr = 0;
double _tot = 0;
String _lineaventas = "";
double _totalventas = 0;
int _csorteo = 0;
String _msgmontores = "";
mostCurrent._lvventascons.Clear();
_aux = "";
_numero = "";
_montomn = 0;
_montomr = 0;
_lineaventas = "";
_totalventas = 0;
_spnsorteocmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()))));
_csorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
// Same filter as the other per-number queries: estado 3 excluded, amounts net of recorte, and
// zero-net numbers dropped.
mostCurrent._registroc = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT b.numero, sum(b.monto-b.recorteMonto) as totMN, sum(b.montoR-b.recorteMontoR) as totMR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And ((b.monto-b.recorteMonto) + (b.montoR-b.recorteMontoR)) > 0 And       a.id = b.id And a.fecha = ? And       a.idSorteo = "+BA.NumberToString(_csorteo)+" GROUP BY b.numero ORDER BY b.numero",new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registroc.getRowCount()>0) { 
_totalventas = 0;
{
final int step16 = 1;
final int limit16 = (int) (mostCurrent._registroc.getRowCount()-1);
for (int _n = (int) (0); (step16 > 0 && _n <= limit16) || (step16 < 0 && _n >= limit16); _n = ((int)(0 + _n + step16)) ) {
mostCurrent._registroc.setPosition(_n);
_numero = mostCurrent._registroc.GetString("numero");
_montomn = mostCurrent._registroc.GetDouble("totMN");
_montomr = mostCurrent._registroc.GetDouble("totMR");
// _tot always adds both kinds, whatever radio button is checked. So 1500 normal and 300 reventado
// count as 1800 here, while the mode-one report and QR count 1500.
_tot = _montomn+_montomr;
// Reventado draws show the reventado amount in brackets after the normal amount; other draws show
// only the normal amount.
if (_esreventados()) { 
_aux = f._rellenocero(mostCurrent.activityBA,_numero,(int) (2),BA.ObjectToChar("I"))+"   "+main._vgsimbolomoneda+BA.NumberToString(_montomn)+"   "+"("+main._vgsimbolomoneda+BA.NumberToString(_montomr)+")";
 }else {
_aux = f._rellenocero(mostCurrent.activityBA,_numero,(int) (2),BA.ObjectToChar("I"))+"   "+main._vgsimbolomoneda+BA.NumberToString(_montomn);
 };
_totalventas = _totalventas+_tot;
_lineaventas = "Monto vendido "+main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_tot,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
// The note is read with _registro1, kept apart from the _registroc cursor this loop is walking.
_msgmontores = _montorestrtingido(_csorteo,_numero);
// append the limit/block note only when there is one
if (f._len(mostCurrent.activityBA,_msgmontores)>5) { 
_lineaventas = _lineaventas+_msgmontores;
 };
mostCurrent._lvventascons.AddTwoLines2(BA.ObjectToCharSequence(_aux),BA.ObjectToCharSequence(_lineaventas),(Object)(0));
 }
};
 };
mostCurrent._registroc.Close();
// Unlike the per-row amounts, the total always shows exactly two decimals.
mostCurrent._edttotalcons.setText(BA.ObjectToCharSequence(main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totalventas,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
return "";
}
/**
 * Builds the bracketed note shown after a number's sales. It is ' (', plus '* L.' with the
 * currency symbol and the limit when montoRestingido is positive, plus '* B' when estado is 1,
 * then ')'. No limit and no block gives ' ()' (3 characters), and a block alone gives ' (* B)'
 * (6), so the caller's test for more than 5 drops only the empty note. A number with no sorteoDet
 * row counts as neither.
 */
public static String  _montorestrtingido(int _csorteo,String _actnumero) throws Exception{
double _monto = 0;
int _estado = 0;
String _cbloqueo = "";
_monto = 0;
_estado = 0;
_cbloqueo = "";
mostCurrent._registro1 = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT montoRestingido, estado FROM sorteoDet WHERE id = "+BA.NumberToString(_csorteo)+" And numero = '"+_actnumero+"'"))));
if (mostCurrent._registro1.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._registro1.getRowCount()-1);
for (int _n1 = (int) (0); (step6 > 0 && _n1 <= limit6) || (step6 < 0 && _n1 >= limit6); _n1 = ((int)(0 + _n1 + step6)) ) {
mostCurrent._registro1.setPosition(_n1);
_monto = mostCurrent._registro1.GetDouble("montoRestingido");
_estado = mostCurrent._registro1.GetInt("estado");
 }
};
 };
mostCurrent._registro1.Close();
if (_monto>0) { 
_cbloqueo = " (* "+"L."+main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_monto,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+" ";
 }else {
_cbloqueo = " (";
 };
if (_estado==1) { 
_cbloqueo = _cbloqueo+"* B";
 };
_cbloqueo = _cbloqueo+")";
return _cbloqueo;
}
/**
 * Builds a compact payload into _vdetalleqr like _plistasorteoqrhxd, and also sets _tittleqr. Here
 * the total is appended as decimal text, and the four-character field comes from the fixed value
 * 108 instead of the CDV parameter.
 */
public static String  _plistasorteoqr1() throws Exception{
String _numero = "";
String _tiempo = "";
String _dateurl = "";
String _empresa = "";
int _csorteo = 0;
double _totventas = 0;
int _z = 0;
double _montomn = 0;
double _montor = 0;
String _monto = "";
int _vecespaga = 0;
int _vecesrpaga = 0;
String _totalv = "";
String _totalqr = "";
_numero = "";
_tiempo = "";
_dateurl = "";
_empresa = "";
_monto = "";
_totalqr = "";
_dateurl = f._replace(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),"/","");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_tiempo = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_listavtas.Initialize();
_listavtas.Clear();
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"))));
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _n = (int) (0); (step10 > 0 && _n <= limit10) || (step10 < 0 && _n >= limit10); _n = ((int)(0 + _n + step10)) ) {
mostCurrent._registro.setPosition(_n);
_empresa = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
_spnsorteocmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()))));
_csorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
_tittleqr = _empresa+" * "+BA.ObjectToString(mostCurrent._spnsorteocons.getSelectedItem())+" * "+mostCurrent._edtfechacons.getText();
_totventas = 0;
_montomn = 0;
_montor = 0;
_totventas = 0;
_vecespaga = 0;
_vecesrpaga = 0;
// The vecesPaga and vecesRPaga values from sorteoHist for this draw and date end the title;
// without a row both stay 0.
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT vecesPaga, vecesRPaga FROM sorteoHist WHERE idSorteo = "+BA.NumberToString(_csorteo)+" And fecha = ?",new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _n = (int) (0); (step18 > 0 && _n <= limit18) || (step18 < 0 && _n >= limit18); _n = ((int)(0 + _n + step18)) ) {
mostCurrent._registro.setPosition(_n);
_vecespaga = mostCurrent._registro.GetInt("vecesPaga");
_vecesrpaga = mostCurrent._registro.GetInt("vecesRPaga");
 }
};
 };
mostCurrent._registro.Close();
{
final int step24 = 1;
final int limit24 = (int) (99);
// Each pass adds one entry to _listavtas and then reads entry _n back, so list index and number
// stay aligned only while every number adds exactly one entry.
for (int _n = (int) (0); (step24 > 0 && _n <= limit24) || (step24 < 0 && _n >= limit24); _n = ((int)(0 + _n + step24)) ) {
_z = _n;
_numero = "";
_numero = f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_z),(int) (2),BA.ObjectToChar("I"));
mostCurrent._registroc = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT b.numero, sum(b.monto-b.recorteMonto) monto, sum(b.montoR-b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_csorteo)+" And       b.numero = '"+_numero+"'",new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int step29 = 1;
final int limit29 = (int) (mostCurrent._registroc.getRowCount()-1);
for (_z = (int) (0); (step29 > 0 && _z <= limit29) || (step29 < 0 && _z >= limit29); _z = ((int)(0 + _z + step29)) ) {
mostCurrent._registroc.setPosition(_z);
_numero = f._rellenocero(mostCurrent.activityBA,mostCurrent._registroc.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_montomn = mostCurrent._registroc.GetDouble("monto");
_montor = mostCurrent._registroc.GetDouble("montoR");
if (_esreventados()) { 
if (mostCurrent._rbttipodator1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montomn = mostCurrent._registroc.GetDouble("monto");
_totventas = _totventas+_montomn;
_monto = anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (_montomn));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 }else if(mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montor = mostCurrent._registroc.GetDouble("montoR");
_totventas = _totventas+_montor;
_monto = anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (_montor));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 }else {
_totventas = _totventas+0;
_monto = BA.NumberToString(0.0);
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 };
 }else {
_totventas = _totventas+_montomn;
_monto = f._rellenocero(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (_montomn)),(int) (6),BA.ObjectToChar("I"));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 };
 }
};
 }else {
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)("000000"));
_listavtas.Add(_listavtasmap.getObject());
 };
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listavtas.Get(_n))));
_vdetalleqr = _vdetalleqr+BA.ObjectToString(_listavtasmap.Get((Object)("monto")));
 }
};
mostCurrent._registroc.Close();
_totalqr = f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_totventas),(int) (8),BA.ObjectToChar("I"));
_vdetalleqr = _vdetalleqr+_totalqr;
_vdetalleqr = _vdetalleqr+f._rellenocero(mostCurrent.activityBA,"108",(int) (4),BA.ObjectToChar("I"));
_vdetalleqr = _vdetalleqr+f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_csorteo),(int) (2),BA.ObjectToChar("I"));
// date as yyyyMMdd from dd/MM/yyyy
_vdetalleqr = _vdetalleqr+f._right(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),(int)(Double.parseDouble("4")))+f._mid(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),(int) (4),(int) (2))+f._left(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),(int)(Double.parseDouble("2")));
_totalv = "";
_totalv = anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventas,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_tittleqr = _tittleqr+" * Total "+_totalv;
if (_esreventados()) { 
_tittleqr = _tittleqr+" * "+BA.NumberToString(_vecespaga)+"/R"+BA.NumberToString(_vecesrpaga);
 }else {
_tittleqr = _tittleqr+" * "+BA.NumberToString(_vecespaga);
 };
return "";
}
/**
 * Builds the readable QR text in two parts. _vdetalleqr holds the company line and the 'id -name'
 * line, and _vdetalle1qr one line per number plus a closing total, each line ended by CR LF.
 * Amount lines follow the radio mode: 'amountX' plus number for one kind, or the normal amount, a
 * space and the reventado amount followed by 'RX' and the number for both. It also sets _tittleqr
 * with the total and payout counts.
 */
public static String  _plistasorteoqr2() throws Exception{
String _numero = "";
String _tiempo = "";
String _dateurl = "";
String _empresa = "";
int _csorteo = 0;
double _totventas = 0;
double _montomn = 0;
double _montor = 0;
int _vecespaga = 0;
int _vecesrpaga = 0;
String _totalv = "";
_numero = "";
_tiempo = "";
_dateurl = "";
_empresa = "";
_dateurl = f._replace(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),"/","");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_tiempo = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// These are static fields reached through the instance reference; both QR strings start empty on
// every call. _plistasorteoqrhxd clears _vdetalleqr too; the unused _plistasorteoqr1 only appends.
mostCurrent._vdetalleqr = "";
mostCurrent._vdetalle1qr = "";
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"))));
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _n = (int) (0); (step10 > 0 && _n <= limit10) || (step10 < 0 && _n >= limit10); _n = ((int)(0 + _n + step10)) ) {
mostCurrent._registro.setPosition(_n);
_empresa = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
_spnsorteocmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()))));
_csorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
mostCurrent._vdetalleqr = _empresa+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
mostCurrent._vdetalleqr = mostCurrent._vdetalleqr+BA.NumberToString(_csorteo)+" -"+BA.ObjectToString(mostCurrent._spnsorteocons.getSelectedItem())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_tittleqr = _empresa+" * "+BA.ObjectToString(mostCurrent._spnsorteocons.getSelectedItem())+" * "+mostCurrent._edtfechacons.getText();
_vecespaga = 0;
_vecesrpaga = 0;
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT vecesPaga, vecesRPaga FROM sorteoHist WHERE idSorteo = "+BA.NumberToString(_csorteo)+" And fecha = ?",new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step24 = 1;
final int limit24 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _n = (int) (0); (step24 > 0 && _n <= limit24) || (step24 < 0 && _n >= limit24); _n = ((int)(0 + _n + step24)) ) {
mostCurrent._registro.setPosition(_n);
_vecespaga = mostCurrent._registro.GetInt("vecesPaga");
_vecesrpaga = mostCurrent._registro.GetInt("vecesRPaga");
 }
};
 };
mostCurrent._registro.Close();
_totventas = 0;
_montomn = 0;
_montor = 0;
_totventas = 0;
// A single grouped query covers all numbers, so numbers without invoices get no line. This query
// has no filter on zero net totals.
mostCurrent._registroc = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT b.numero, sum(b.monto-b.recorteMonto) monto, sum(b.montoR-b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_csorteo)+" GROUP BY b.numero ORDER BY b.numero",new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int step38 = 1;
final int limit38 = (int) (mostCurrent._registroc.getRowCount()-1);
for (int _n = (int) (0); (step38 > 0 && _n <= limit38) || (step38 < 0 && _n >= limit38); _n = ((int)(0 + _n + step38)) ) {
mostCurrent._registroc.setPosition(_n);
_numero = f._rellenocero(mostCurrent.activityBA,mostCurrent._registroc.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_montomn = mostCurrent._registroc.GetDouble("monto");
_montor = mostCurrent._registroc.GetDouble("montoR");
if (_esreventados()) { 
if (mostCurrent._rbttipodator1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_totventas = _totventas+_montomn;
mostCurrent._vdetalle1qr = mostCurrent._vdetalle1qr+BA.NumberToString(_montomn)+"X"+_numero+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }else if(mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_totventas = _totventas+_montor;
mostCurrent._vdetalle1qr = mostCurrent._vdetalle1qr+BA.NumberToString(_montor)+"X"+_numero+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 }else {
_totventas = _totventas+_montomn+_montor;
mostCurrent._vdetalle1qr = mostCurrent._vdetalle1qr+BA.NumberToString(_montomn)+" "+BA.NumberToString(_montor)+"RX"+_numero+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 };
 }else {
_totventas = _totventas+_montomn;
mostCurrent._vdetalle1qr = mostCurrent._vdetalle1qr+BA.NumberToString(_montomn)+"X"+_numero+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
 };
 }
};
 };
mostCurrent._registroc.Close();
// A blank line separates the amount lines from the formatted total.
mostCurrent._vdetalle1qr = mostCurrent._vdetalle1qr+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Total ventas "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventas,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True)+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_totalv = "";
_totalv = anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventas,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_tittleqr = _tittleqr+" * Total "+_totalv;
if (_esreventados()) { 
_tittleqr = _tittleqr+" * "+BA.NumberToString(_vecespaga)+"/R"+BA.NumberToString(_vecesrpaga);
 }else {
_tittleqr = _tittleqr+" * "+BA.NumberToString(_vecespaga);
 };
return "";
}
/**
 * Builds the compact QR payload into _vdetalleqr: a six-character hexadecimal amount for each
 * number 00 to 99, then the hexadecimal total at width 8. After these come the CDV parameter at
 * width 4, the draw id at width 2 and the date as yyyyMMdd. Amounts are cut to whole units before
 * conversion, so 1500.75 becomes 1500, which is hex '5dc'. It also rebuilds _listavtas and sets
 * _tittleqr with the total and payout counts.
 */
public static String  _plistasorteoqrhxd() throws Exception{
String _numero = "";
String _tiempo = "";
String _dateurl = "";
String _empresa = "";
int _csorteo = 0;
double _totventas = 0;
int _z = 0;
double _montomn = 0;
double _montor = 0;
String _monto = "";
String _cdv = "";
String _totalqr = "";
int _vecespaga = 0;
int _vecesrpaga = 0;
String _totalv = "";
_numero = "";
_tiempo = "";
_dateurl = "";
_empresa = "";
_cdv = "";
_vdetalleqr = "";
_dateurl = f._replace(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),"/","");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_tiempo = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_listavtas.Initialize();
_listavtas.Clear();
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1, valor2 FROM parametros WHERE ID = 'EMP'"))));
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _n = (int) (0); (step10 > 0 && _n <= limit10) || (step10 < 0 && _n >= limit10); _n = ((int)(0 + _n + step10)) ) {
mostCurrent._registro.setPosition(_n);
_empresa = mostCurrent._registro.GetString("valor1");
 }
};
mostCurrent._registro.Close();
_spnsorteocmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listasorteosc.Get(mostCurrent._spnsorteocons.getSelectedIndex()))));
_csorteo = (int)(BA.ObjectToNumber(_spnsorteocmap.Get((Object)("id"))));
_tittleqr = _empresa+" * "+BA.ObjectToString(mostCurrent._spnsorteocons.getSelectedItem())+" * "+mostCurrent._edtfechacons.getText();
_vecespaga = 0;
_vecesrpaga = 0;
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT vecesPaga, vecesRPaga FROM sorteoHist WHERE idSorteo = "+BA.NumberToString(_csorteo)+" And fecha = ?",new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _n = (int) (0); (step18 > 0 && _n <= limit18) || (step18 < 0 && _n >= limit18); _n = ((int)(0 + _n + step18)) ) {
mostCurrent._registro.setPosition(_n);
_vecespaga = mostCurrent._registro.GetInt("vecesPaga");
_vecesrpaga = mostCurrent._registro.GetInt("vecesRPaga");
 }
};
 };
mostCurrent._registro.Close();
_totventas = 0;
_montomn = 0;
_montor = 0;
_totventas = 0;
{
final int step30 = 1;
final int limit30 = (int) (99);
for (int _n = (int) (0); (step30 > 0 && _n <= limit30) || (step30 < 0 && _n >= limit30); _n = ((int)(0 + _n + step30)) ) {
_z = _n;
_numero = "";
_numero = f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_z),(int) (2),BA.ObjectToChar("I"));
mostCurrent._registroc = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("SELECT b.numero, sum(b.monto-b.recorteMonto) monto, sum(b.montoR-b.recorteMontoR) montoR FROM facturaEnc a, facturaDet b WHERE a.estado not in (3) And       a.id = b.id And a.fecha = ? And a.idSorteo = "+BA.NumberToString(_csorteo)+" And       b.numero = '"+_numero+"'",new String[]{mostCurrent._edtfechacons.getText()}))));
if (mostCurrent._registroc.getRowCount()>0) { 
{
final int step35 = 1;
final int limit35 = (int) (mostCurrent._registroc.getRowCount()-1);
for (_z = (int) (0); (step35 > 0 && _z <= limit35) || (step35 < 0 && _z >= limit35); _z = ((int)(0 + _z + step35)) ) {
mostCurrent._registroc.setPosition(_z);
_numero = f._rellenocero(mostCurrent.activityBA,mostCurrent._registroc.GetString("numero"),(int) (2),BA.ObjectToChar("I"));
_montomn = mostCurrent._registroc.GetDouble("monto");
_montor = mostCurrent._registroc.GetDouble("montoR");
if (_esreventados()) { 
if (mostCurrent._rbttipodator1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montomn = mostCurrent._registroc.GetDouble("monto");
_totventas = _totventas+_montomn;
// The reventado amounts are padded to 6 hexadecimal characters too, so 255 gives "0000ff".
_monto = f._rellenocero(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (_montomn)),(int) (6),BA.ObjectToChar("I"));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 }else if(mostCurrent._rbttipodator2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_montor = mostCurrent._registroc.GetDouble("montoR");
_totventas = _totventas+_montor;
_monto = f._rellenocero(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (_montor)),(int) (6),BA.ObjectToChar("I"));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 }else {
_totventas = _totventas+0;
_monto = BA.NumberToString(0.0);
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 };
 }else {
_totventas = _totventas+_montomn;
_monto = f._rellenocero(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (_montomn)),(int) (6),BA.ObjectToChar("I"));
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)(_monto));
_listavtas.Add(_listavtasmap.getObject());
 };
 }
};
 }else {
_listavtasmap.Initialize();
_listavtasmap.Put((Object)("monto"),(Object)("000000"));
_listavtas.Add(_listavtasmap.getObject());
 };
// Reading entry _n right after adding this number's entry keeps the 100 fields in number order, 00
// first.
_listavtasmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listavtas.Get(_n))));
_vdetalleqr = _vdetalleqr+BA.ObjectToString(_listavtasmap.Get((Object)("monto")));
 }
};
mostCurrent._registroc.Close();
// The total is also cut to whole units: 4000 becomes hex 'fa0' before going to width 8. When every
// field fits its width, the payload is 600 amount characters plus 8, 4, 2 and 8 more, 622 in all.
_totalqr = f._rellenocero(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Bit.ToHexString((int) (_totventas)),(int) (8),BA.ObjectToChar("I"));
_vdetalleqr = _vdetalleqr+_totalqr;
// CDV falls back to '0000' when the parameter row is missing; with several rows the last one wins.
mostCurrent._registro = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT valor1  FROM parametros WHERE id = 'CDV'"))));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step71 = 1;
final int limit71 = (int) (mostCurrent._registro.getRowCount()-1);
for (int _n = (int) (0); (step71 > 0 && _n <= limit71) || (step71 < 0 && _n >= limit71); _n = ((int)(0 + _n + step71)) ) {
mostCurrent._registro.setPosition(_n);
_cdv = f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor1"));
 }
};
 }else {
_cdv = "0000";
 };
mostCurrent._registro.Close();
_vdetalleqr = _vdetalleqr+f._rellenocero(mostCurrent.activityBA,_cdv,(int) (4),BA.ObjectToChar("I"));
_vdetalleqr = _vdetalleqr+f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_csorteo),(int) (2),BA.ObjectToChar("I"));
// date as yyyyMMdd from dd/MM/yyyy
_vdetalleqr = _vdetalleqr+f._right(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),(int)(Double.parseDouble("4")))+f._mid(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),(int) (4),(int) (2))+f._left(mostCurrent.activityBA,mostCurrent._edtfechacons.getText(),(int)(Double.parseDouble("2")));
_totalv = "";
_totalv = anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventas,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.True);
_tittleqr = _tittleqr+" * Total "+_totalv;
// Reventado draws show both payout counts as 'n/Rm'; other draws show only the normal count.
if (_esreventados()) { 
_tittleqr = _tittleqr+" * "+BA.NumberToString(_vecespaga)+"/R"+BA.NumberToString(_vecesrpaga);
 }else {
_tittleqr = _tittleqr+" * "+BA.NumberToString(_vecespaga);
 };
return "";
}
/**
 * Raised for the Serial initialized as 'Printer' when a connect started in _startprinter finishes.
 * On success it prints, using the same routine for either paper width. On failure the user may
 * retry, which starts a new connection and leads back here.
 */
public static String  _printer_connected(boolean _success) throws Exception{
int _btn = 0;
if (_success) { 
// Both paper widths currently call the same routine.
if ((_vpulgadas).equals("58mm")) { 
_impventassorteo_2p();
 }else {
_impventassorteo_2p();
 };
 }else {
_btn = 0;
_btn = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Error en impresora"),"Reimprimir","Cancelar","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_btn==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
/**
 * Creates the process-wide objects once per process: the database handles, the printer Serial, and
 * the shared lists and maps. _activity_create then initializes _impresora only on the first
 * create.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new RuntimePermissions();
_sql1 = new SQL();
_sql2 = new SQL();
_impresora = new anywheresoftware.b4a.objects.Serial();
_sqldatabasepath = "";
_sqldatebasename = "";
_listasorteosc = new anywheresoftware.b4a.objects.collections.List();
_listavtas = new anywheresoftware.b4a.objects.collections.List();
_spnsorteocmap = new anywheresoftware.b4a.objects.collections.Map();
_listavtasmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Raised when the Send started in _archenvio completes. It logs the result, then shows a toast on
 * success or a message box on failure.
 */
public static String  _smtp_messagesent(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("69699329",BA.ObjectToString(_success),0);
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Email enviado con \u00e9xito!"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El correo NO se ha enviado"),BA.ObjectToCharSequence("ERROR"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Reloads the list for the newly picked draw. It shows the three mode radio buttons only for
 * reventado draws, because every builder reads the mode only inside its reventado branch.
 */
public static String  _spnsorteocons_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lvventascons.Clear();
_llenalvventas();
if (_esreventados()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._rbttipodator1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbttipodator2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbttipodator3.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._rbttipodator1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbttipodator2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbttipodator3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Connects the printer Serial to a paired Bluetooth device. With none paired it shows an error;
 * with exactly one it uses ConnectInsecure on channel 1. With several it uses the configured
 * _vnomimpresora when it is among them, and otherwise lets the user pick. The connection result
 * arrives in _printer_connected; a connect call that throws here only shows a message and
 * disconnects.
 */
public static String  _startprinter() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
anywheresoftware.b4a.objects.collections.List _devicelist = null;
int _index = 0;
_devices = new anywheresoftware.b4a.objects.collections.Map();
_devicelist = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imprimiendo..."),anywheresoftware.b4a.keywords.Common.True);
_devices.Initialize();
try {
// If listing paired devices fails, _devices stays the empty map initialized above. The size-0
// branch then reports no device.
_devices = _impresora.GetPairedDevices();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sincronizando dispositivos"),BA.ObjectToCharSequence("Impresi\u00f3n Fallida"),mostCurrent.activityBA);
if (mostCurrent._printer.IsInitialized()) { 
mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
if (_devices.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error conectando impresora - dispositivo no encontrado"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
 }else if(_devices.getSize()==1) { 
try {
// The paired-device map is keyed by device name; the value stored under the first name is what the
// connect call receives.
_impresora.ConnectInsecure(processBA,mostCurrent._btadmin,BA.ObjectToString(_devices.Get(_devices.GetKeyAt((int) (0)))),(int) (1));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Conectando"),BA.ObjectToCharSequence("Impresi\u00f3n Fallida"),mostCurrent.activityBA);
if (mostCurrent._printer.IsInitialized()) { 
mostCurrent._printer.Close();
 };
_impresora.Disconnect();
 };
 }else {
// a configured printer name that is paired wins over asking the user
if ((f._validanulo(mostCurrent.activityBA,_vnomimpresora)).equals("") == false && _devices.ContainsKey((Object)(_vnomimpresora))) { 
_impresora.Connect(processBA,BA.ObjectToString(_devices.Get((Object)(_vnomimpresora))));
 }else {
_devicelist.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_devices.getSize()-1);
for (_index = (int) (0); (step9 > 0 && _index <= limit9) || (step9 < 0 && _index >= limit9); _index = ((int)(0 + _index + step9)) ) {
// The choice list shows the device names in map order, and the picked position is mapped back to
// its value through the same list.
_devicelist.Add(_devices.GetKeyAt(_index));
 }
};
// InputList with -1 preselects nothing; a cancel returns without connecting, so no printing
// follows.
int _selected = anywheresoftware.b4a.keywords.Common.InputList(_devicelist,BA.ObjectToCharSequence("Seleccione Dispositivo"),-1,mostCurrent.activityBA);
if (_selected==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
return "";
 };
_impresora.Connect(processBA,BA.ObjectToString(_devices.Get(_devicelist.Get(_selected))));
 };
 };
return "";
}
}
