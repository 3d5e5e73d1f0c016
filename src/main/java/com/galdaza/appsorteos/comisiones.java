package com.galdaza.appsorteos;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class comisiones extends AppCompatActivity implements B4AActivity{
	public static comisiones mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    anywheresoftware.b4a.objects.ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	 
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

	public static Class<?> getObject() {
		return comisiones.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.comisiones");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (comisiones).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // This is cleared until afterFirstLayout sets it, so nothing reaches a half-built
        // activity.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted only when the starter service is already running. Otherwise
        // the helper calls the runnable later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first layout pass has not happened yet, so this polls every 5
			// ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is fixed into the layout params before the create event, so
			// designer layouts load against known dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout; a stale
        // instance must not raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.comisiones");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.comisiones", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (comisiones) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start a new instance or pause this one, so currency is checked again
		// before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (comisiones) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        


        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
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
            // From API 18, Back is handled on a later message instead of inside the key callback.
            // It is always consumed here, and HandleKeyDelayed finishes the activity when the
            // handler returns false.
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result (no return value) or true consumes the key. Only an explicit false
            // lets Back close the activity.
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
        // Pause events are raised only by the current instance, and only after create has finished
        // (_activity is set).
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (comisiones) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (comisiones) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is kept so the next onCreate can finish it.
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
        // During the first create, activityBA is still null and resume is raised from
        // afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            comisiones current = mostCurrent;
			// The resume is dropped when another instance became current, or the target was
			// collected, before this message ran.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (comisiones) Resume **");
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
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is reported separately.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static String  _sqldatabasepath = "";
public static String  _sqldatebasename = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenucom = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonescom = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtfechacom = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttotalcom = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvcomisiones = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public b4a.example.dateutils _dateutils = null;
public com.galdaza.appsorteos.main _main = null;
public com.galdaza.appsorteos.reportes _reportes = null;
public com.galdaza.appsorteos.f _f = null;
public com.galdaza.appsorteos.ventas _ventas = null;
public com.galdaza.appsorteos.consultas _consultas = null;
public com.galdaza.appsorteos.ganadores _ganadores = null;
public com.galdaza.appsorteos.parametros _parametros = null;
public com.galdaza.appsorteos.qrcode _qrcode = null;
public com.galdaza.appsorteos.recorteconsulta _recorteconsulta = null;
public com.galdaza.appsorteos.recortenumero _recortenumero = null;
public com.galdaza.appsorteos.recortesorteo _recortesorteo = null;
public com.galdaza.appsorteos.restringe _restringe = null;
public com.galdaza.appsorteos.sorteos _sorteos = null;
public com.galdaza.appsorteos.httputils2service _httputils2service = null;

public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	
}
public static String  _activity_create(boolean _firsttime) throws Exception{
_base_datos();
mostCurrent._activity.LoadLayout("lay_comisiones",mostCurrent.activityBA);
// Dates are stored and compared as dd/MM/yyyy text, so the field starts with today's date in that
// form and the query binds it.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._edtfechacom.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_llenalvcomisiones();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _base_datos() throws Exception{
comisiones._sqldatabasepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/NucleoTCR";
comisiones._sqldatebasename = "sorteos.db";
// a new create closes the connection that the previous one opened
if (comisiones._sql1.IsInitialized()) { 
comisiones._sql1.Close();
 };
comisiones._sql1.Initialize(comisiones._sqldatabasepath ,comisiones._sqldatebasename ,true);
return "";
}
public static String  _btnfechacom_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _id = null;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_id.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_id.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_id.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// Cancel keeps the date that the field holds.
if (_id.Show("","Seleccione una Fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Day and month are left-padded to 2 digits, so the text matches the stored dd/MM/yyyy format.
mostCurrent._edtfechacom.setText(BA.ObjectToCharSequence(mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_id.getDayOfMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_id.getMonth()),(int) (2),BA.ObjectToChar("I"))+"/"+BA.NumberToString(_id.getYear())));
_llenalvcomisiones();
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._pnlmenucom = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlbotonescom = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtfechacom = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttotalcom = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lvcomisiones = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
public static String  _llenalvcomisiones() throws Exception{
String _nombre = "";
double _totventa = 0;
double _comision = 0;
double _totcomision = 0;
mostCurrent._lvcomisiones.Clear();
// One row per draw with sales on the date; voided tickets (estado 3) are left out. The commission
// is the draw's comisionVentas percentage of its sales (monto + montoR).
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT c.nombre, c.comisionVentas, sum(b.monto + b.montoR) totVenta FROM facturaEnc a, facturaDet b, sorteoEnc c WHERE a.id = b.id AND a.idSorteo = c.id AND a.estado <> 3 AND a.fecha = ? GROUP BY c.id, c.nombre, c.comisionVentas ORDER BY c.id",new String[] {mostCurrent._edtfechacom.getText()}));
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._registro.getRowCount()-1);
for (int i = (int) (0) ; (step7 > 0 && i <= limit7) || (step7 < 0 && i >= limit7); i = ((int)(0 + i + step7)) ) {
mostCurrent._registro.setPosition(i);
_nombre = mostCurrent._registro.GetString("nombre");
_totventa = mostCurrent._registro.GetDouble("totVenta");
_comision = _totventa*mostCurrent._registro.GetDouble("comisionVentas")/(double)100;
_totcomision = _totcomision+_comision;
mostCurrent._lvcomisiones.AddTwoLines2(BA.ObjectToCharSequence(_nombre),BA.ObjectToCharSequence("Venta "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totventa,(int) (1),(int) (2),(int) (2),true)+"  Comisi\u00f3n "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_comision,(int) (1),(int) (2),(int) (2),true)),(Object)(_nombre));
 }
};
mostCurrent._registro.Close();
mostCurrent._edttotalcom.setText(BA.ObjectToCharSequence("Total comisi\u00f3n "+mostCurrent._main._vgsimbolomoneda+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totcomision,(int) (1),(int) (2),(int) (2),true)));
return "";
}
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sqldatabasepath = "";
_sqldatebasename = "";
return "";
}
}
