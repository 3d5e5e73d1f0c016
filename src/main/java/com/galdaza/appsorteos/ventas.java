/*
 * Runs the ticket-sales screen of the draw app as an Android activity driven by the B4A runtime.
 * The user picks an active draw, builds a ticket of numbers from 00 to 99 with amounts, saves it
 * to a SQLite database on external storage and prints it on a paired Bluetooth printer. The
 * lifecycle methods create one process-wide BA, wait for the first layout and then raise
 * activity_create and activity_resume, which land in the static subs below. Ticket lines live in
 * memory in _listalineas until _btnguardar_click writes the header, the lines with their cut
 * amounts from _recorte, and the draw's history row in one transaction. Printing finishes later:
 * _startprinter connects _impresora, and its _printer_connected event prints the ticket whose id
 * is in _vcodigofac.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can add menu items to it. Static fields are shared by
 * every instance and by the static event subs, which reach the live instance through mostCurrent.
 * Instance fields are replaced by _globals at each create.
 */
public class ventas extends AppCompatActivity implements B4AActivity{
    /**
     * Instance the static subs act on. It is set in onCreate and onResume, and onPause sets it to
     * null unless dontPause is set, so a sub that runs while the screen is paused sees null here.
     */
    public static ventas mostCurrent;
    /**
     * Guards WaitForLayout so that afterFirstLayout runs once per onCreate; onCreate resets it to
     * false.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised, and passed to it as the
     * first-time flag, so _impresora.Initialize runs once per process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created by the first instance in the process and reused by later ones; it raises the static
     * subs of this class by name.
     */
    public static BA processBA;
    /**
     * Per-instance BA, built in afterFirstLayout; onResume posts a ResumeMessage only once it
     * exists.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the activity is not finishing. The next onCreate finishes that older
     * instance, so only one ventas stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Caches whether activity_keypress exists, so the lookup runs once per instance;
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * _registro carries the main query of a sub. _registro1 holds queries that run while _registro
     * is still open, as in the per-amount loop of _imprimefactura_2p, so the inner query does not
     * replace the outer cursor.
     */
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro1 = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _actoolbardark1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlp2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlp3 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvnumeros = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnsorteove = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcliente = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnumero = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtmonto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtmontor = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttotal = null;
/**
 * The ticket being built, one map per number with the keys numero, monto and montor. _lineamap is
 * a scratch wrapper that loops point at a list element, so a Put through it changes that element
 * in place.
 */
public anywheresoftware.b4a.objects.collections.List _listalineas = null;
public anywheresoftware.b4a.objects.collections.Map _lineamap = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
/**
 * Text writer opened on _impresora's output stream for each print and closed at the end of
 * _imprimefactura_2p.
 */
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Process-wide Bluetooth serial port. Its events use the prefix "Printer", so a finished
 * connection attempt arrives in _printer_connected.
 */
public static anywheresoftware.b4a.objects.Serial _impresora = null;
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
/**
 * Read from parametros 'IMP' valor1; only the value "S" makes _imprimefactura start the printer.
 */
public static String _vimpresora = "";
/**
 * Read from parametros 'IMP' valor3; _startprinter uses it as the key of the paired device to
 * connect to when there are several.
 */
public static String _vnomimpresora = "";
/**
 * Read from parametros 'RPS'; "0" selects the first set of mode bytes in _imprimefactura_2p, and
 * any other value selects the second.
 */
public static String _vreportsize = "";
/**
 * Default client name, read from parametros 'EMP' valor4, put back into edtcliente each time the
 * ticket is cleared.
 */
public static String _vclientedflt = "";
/**
 * Parallel to the spinner's items: the element at index i holds the id and name of spinner row i.
 * _spnsorteovemap is the scratch wrapper used to build and read those maps.
 */
public static anywheresoftware.b4a.objects.collections.List _listasorteosve = null;
public static anywheresoftware.b4a.objects.collections.Map _spnsorteovemap = null;
/**
 * Id of the draw the current lines were checked against; it is set by _btnagregar_click and
 * _copiafactura and is 0 after _limpiaticket.
 */
public static int _vidsorteotiq = 0;
/**
 * Id of the last saved ticket, kept so that _printer_connected can print it once the connection
 * comes up.
 */
public static int _vcodigofac = 0;
public b4a.example.dateutils _dateutils = null;
/**
 * Other modules of the app; this class reads currency values from _main and the ticket to copy
 * from _reportes.
 */
public com.galdaza.appsorteos.main _main = null;
public com.galdaza.appsorteos.reportes _reportes = null;
public com.galdaza.appsorteos.f _f = null;
public com.galdaza.appsorteos.ganadores _ganadores = null;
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
     * Only the first instance in the process creates processBA, loads its subs and sets the device
     * scale; a later instance instead finishes the previous one still held in previousOne. The
     * activity stays marked paused, shows an empty BALayout, and the rest of the setup waits for
     * that layout to be measured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.ventas");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previous = previousOne;
            if (previous != null) {
                Activity previousActivity = previous.get();
                if (previousActivity != null && previousActivity != this) {
                    BA.LogInfo("Killing previous instance (ventas).");
                    previousActivity.finish();
                }
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old activity's BA until afterFirstLayout sets the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When this returns true, the layout wait starts now with a 5 ms poll; otherwise
        // waitForLayout has been handed to the starter helper and is not posted here.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the layout has a size. It builds activityBA and the activity wrapper, initializes
     * process and activity globals, raises activity_create with isFirst, and then activity_resume.
     * It returns early if another instance has become mostCurrent, both before building and after
     * the create sub, since mostCurrent can change while activity_create runs.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.ventas");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view ids for the views this instance's layout will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets the SHELL and CREATE events first, and the wrapper is
        // rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.ventas", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (ventas) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ventas) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Menu items are added during activity_create, after the system may already have built the
        // menu, so the menu is invalidated through reflection to have onCreateOptionsMenu run
        // again with them.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only collects items; they become real menu entries in onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    /**
     * The home button is enabled only when an activity_actionbarhomeclick sub exists. A hook that
     * returns true takes over the menu, and with no items it returns false so no menu shows. Each
     * item raises its lower-cased event name plus "_click": the item added with "mnuReportes"
     * raises mnureportes_click, which is _mnureportes_click here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the
                        // action bar when it fits.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button goes to activity_actionbarhomeclick and is consumed; other
        // items fall through to their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return ventas.class;
    }

    /**
     * A hook that returns true consumes the key. On API 18 and above the back key is posted to the
     * handler and reported as handled at once, so activity_keypress runs after this method
     * returns. Other keys raise the sub directly, and if it returns False the key falls through to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null result from activity_keyup counts as handled, just as True does; only an explicit
     * False passes the key to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing until the first layout has built _activity, and does nothing for an instance
     * that is no longer current. Otherwise it raises activity_pause with the finishing flag and,
     * unless dontPause is set, marks processBA paused and clears mostCurrent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Closes any open message box before the pause event.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (ventas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (ventas) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an activity that is not finishing is kept, so a new instance created later can
        // finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        // Before the first layout activityBA is null, and the first activity_resume is raised by
        // afterFirstLayout instead of a ResumeMessage.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA gets the result first, for callers waiting on it; the hook only sees the two
        // codes and not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals and gives every instance field a new,
     * uninitialized wrapper.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // One event is raised per permission, with its name and whether it was granted.
            Object[] params = {permissions[index], grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, params);
        }
    }

/**
 * Calls initializeProcessGlobals on the app's main class by reflection; any failure, including a
 * missing method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public Common __c = null;
/**
 * Opens the database first, because every later step reads it, then loads the printer settings,
 * the report size and the default client from parametros. The layout must load before the view
 * fields are used, since _globals only created unbound wrappers. Then the draw spinner is filled,
 * the empty ticket is shown and the menu items are registered.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
if (_firsttime) { 
// As in reportes: _impresora is a process global and keeps its "Printer" event name; the
// Bluetooth admin belongs to this activity instance, so each create initializes it.
_impresora.Initialize("Printer");
 };
// Runs on every create because _btadmin is an instance field that _globals replaces each time.
mostCurrent._btadmin.Initialize(processBA,"BlueTooth");
_base_datos();
// If several 'IMP' rows exist, the last one wins; with none, _vimpresora and _vnomimpresora keep
// what they held before, which is "" at the start of the process.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1, valor3 FROM parametros WHERE id = 'IMP'"));
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
mostCurrent._registro.setPosition(_i);
_vimpresora = mostCurrent._registro.GetString("valor1");
_vnomimpresora = mostCurrent._registro.GetString("valor3");
 }
};
mostCurrent._registro.Close();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor1 FROM parametros WHERE id = 'RPS'"));
if (mostCurrent._registro.getRowCount()>0) { 
mostCurrent._registro.setPosition((int) (0));
_vreportsize = mostCurrent._registro.GetString("valor1");
 }else {
// Without an 'RPS' row the ticket prints with the first set of printer modes, as in reportes.
_vreportsize = "0";
 };
mostCurrent._registro.Close();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT valor4 FROM parametros WHERE id = 'EMP'"));
if (mostCurrent._registro.getRowCount()>0) { 
mostCurrent._registro.setPosition((int) (0));
// With no 'EMP' row the default client keeps its previous value.
_vclientedflt = mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("valor4"));
 };
mostCurrent._registro.Close();
mostCurrent._activity.LoadLayout("lay_ScrollView",mostCurrent.activityBA);
// DateTime's format is process-wide and _imprimefactura_2p leaves it with the time, so the subs that
// format a plain date set it first.
DateTime.setDateFormat("dd/MM/yyyy");
// Fills the spinner and selects its first row, the "Seleccione..." row.
_combosorteos();
mostCurrent._listalineas.Initialize();
mostCurrent._edtcliente.setText(BA.ObjectToCharSequence(_vclientedflt));
// The reventado amount is hidden until a draw with tipo other than 0 is picked; the spinner starts
// on the row with id 0, which has no such type.
mostCurrent._edtmontor.setVisible(false);
mostCurrent._lvnumeros.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_llenalvnumeros();
// The options menu is the way to the other screens.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Reportes"),"mnuReportes");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Consultas"),"mnuConsultas");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Ganadores"),"mnuGanadores");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Comisiones"),"mnuComisiones");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Sorteos"),"mnuSorteos");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Recorte sorteo"),"mnuRecorteSorteo");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Recorte consulta"),"mnuRecorteConsulta");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Parametros"),"mnuParametros");
return "";
}
/**
 * Nothing is saved: the ticket lines live in an instance field that the next create replaces.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// reportes' "copy ticket" leaves the ticket id in _pasaidfac; it is copied once and then cleared.
if (mostCurrent._reportes._pasaidfac>0) { 
// activity_resume is also raised by afterFirstLayout, so a copy requested before this screen
// existed is loaded at its first resume.
_copiafactura();
 };
return "";
}
public static String  _agregalinea(String _numero,double _monto,double _montor) throws Exception{
// Each line is its own map in _listalineas, in the order of the rows of lvnumeros.
mostCurrent._lineamap.Initialize();
mostCurrent._lineamap.Put((Object)("numero"),(Object)(_numero));
mostCurrent._lineamap.Put((Object)("monto"),(Object)(_monto));
mostCurrent._lineamap.Put((Object)("montor"),(Object)(_montor));
mostCurrent._listalineas.Add((Object)(mostCurrent._lineamap.getObject()));
return "";
}
/**
 * Points _sql1 at NucleoTCR/sorteos.db under the external storage root; the true flag asks the SQL
 * library to create the file if it is missing.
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
 * The checks run in order: a draw is chosen, the number is valid, the amount is above 0, the draw
 * is not closed, the number is not blocked, and the number's limit holds. Only then is the amount
 * added to an existing line of the same number or to a new line. Any failed check shows a toast
 * and leaves the ticket unchanged.
 */
public static String  _btnagregar_click() throws Exception{
int _idsorteo = 0;
String _numero = "";
double _monto = 0;
double _montor = 0;
String _horafin = "";
String[] _hm = null;
int _ahora = 0;
int _cierre = 0;
double _limite = 0;
int _estado = 0;
double _vendido = 0;
double _enticket = 0;
int _pos = 0;
int _i = 0;
_idsorteo = _idsorteo();
// Id 0 is the "Seleccione..." row from comodin.
if (_idsorteo==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione un sorteo"),true);
return "";
 };
if (_validanumero()==false) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("N\u00famero no v\u00e1lido (00-99)"),true);
mostCurrent._edtnumero.RequestFocus();
return "";
 };
// The trimmed number from edtnumero, passed through _f._rellenocero with 2 and 'I', is the number
// stored in the line and used in the queries below.
_numero = mostCurrent._f._rellenocero(mostCurrent.activityBA,mostCurrent._edtnumero.getText().trim(),(int) (2),BA.ObjectToChar("I"));
// A non-numeric amount leaves _monto at 0, so it is refused by the next check.
if (Common.IsNumber(mostCurrent._edtmonto.getText())) { 
_monto = Double.parseDouble(mostCurrent._edtmonto.getText());
 };
if (_monto<=0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("El monto debe ser mayor a 0"),true);
mostCurrent._edtmonto.RequestFocus();
return "";
 };
// Only a reventado draw (tipo <> 0) takes the second amount.
if (_esreventados() && Common.IsNumber(mostCurrent._edtmontor.getText())) { 
_montor = Double.parseDouble(mostCurrent._edtmontor.getText());
 };
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT horaFin FROM sorteoEnc WHERE id = ?",new String[]{BA.NumberToString(_idsorteo)}));
if (mostCurrent._registro.getRowCount()>0) { 
mostCurrent._registro.setPosition((int) (0));
_horafin = mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("horaFin"));
 };
mostCurrent._registro.Close();
// horaFin is "HH:mm" of today; sales are refused from the minute after it.
_hm = mostCurrent._f._split(mostCurrent.activityBA,_horafin,":");
// An empty or malformed horaFin skips the closing check. With horaFin "19:30", _cierre is 19*60+30
// = 1170; at 19:30 _ahora is 1170 and the sale passes, while at 19:31 it is 1171 and the sale is
// refused.
if (_hm.length==2 && Common.IsNumber(_hm[0]) && Common.IsNumber(_hm[1])) { 
_ahora = (int) (DateTime.GetHour(DateTime.getNow())*60+DateTime.GetMinute(DateTime.getNow()));
_cierre = (int) (Double.parseDouble(_hm[0])*60+Double.parseDouble(_hm[1]));
if (_ahora>_cierre) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Sorteo cerrado, hora de cierre "+_horafin),true);
return "";
 };
 };
// With no sorteoDet row for this number, _limite stays 0 and _estado stays 0: no limit and not
// blocked.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT montoRestingido, estado FROM sorteoDet WHERE id = ? And numero = ?",new String[]{BA.NumberToString(_idsorteo),_numero}));
if (mostCurrent._registro.getRowCount()>0) { 
mostCurrent._registro.setPosition((int) (0));
_limite = mostCurrent._registro.GetDouble("montoRestingido");
_estado = mostCurrent._registro.GetInt("estado");
 };
mostCurrent._registro.Close();
if (_estado==1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("N\u00famero "+_numero+" bloqueado para este sorteo"),true);
return "";
 };
// A line of this number already in the ticket is added to, not repeated (facturaDet's key is id,
// idSorteo, numero).
_pos = (int) (-1);
{
final int step51 = 1;
final int limit51 = (int) (mostCurrent._listalineas.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit51 ;_i = _i + step51 ) {
mostCurrent._lineamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._listalineas.Get(_i)));
if ((BA.ObjectToString(mostCurrent._lineamap.Get((Object)("numero")))).equals(_numero)) { 
_pos = _i;
_enticket = BA.ObjectToNumber(mostCurrent._lineamap.Get((Object)("monto")));
 };
 }
};
// A limit of 0 means the number has no limit.
if (_limite>0) { 
// The limit counts the amount (not the reventado one) sold today for this draw on tickets not
// voided (estado 3), plus this ticket's, plus the new amount.
DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT ifnull(sum(b.monto),0) as vendido FROM facturaEnc a, facturaDet b WHERE a.id = b.id And a.idSorteo = ? And a.fecha = ? And a.estado <> 3 And b.numero = ?",new String[]{BA.NumberToString(_idsorteo),DateTime.Date(DateTime.getNow()),_numero}));
mostCurrent._registro.setPosition((int) (0));
_vendido = mostCurrent._registro.GetDouble("vendido");
mostCurrent._registro.Close();
// Example: limit 1000, 600 already sold today, 300 of this number already in the ticket, new
// amount 200. Then 600+300+200 = 1100 is above 1000, so the sale is refused and 1000-600-300 = 100
// is shown as available.
if (_vendido+_enticket+_monto>_limite) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("N\u00famero "+_numero+" excede su l\u00edmite de "+Common.NumberFormat2(_limite,(int) (1),(int) (2),(int) (0),true)+", disponible "+Common.NumberFormat2(_limite-_vendido-_enticket,(int) (1),(int) (2),(int) (0),true)),true);
return "";
 };
 };
if (_pos>=0) { 
mostCurrent._lineamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._listalineas.Get(_pos)));
// The wrapper points at the map stored in the list, so these Puts update the ticket line itself.
mostCurrent._lineamap.Put((Object)("monto"),(Object)(BA.ObjectToNumber(mostCurrent._lineamap.Get((Object)("monto")))+_monto));
mostCurrent._lineamap.Put((Object)("montor"),(Object)(BA.ObjectToNumber(mostCurrent._lineamap.Get((Object)("montor")))+_montor));
 }else {
_agregalinea(_numero,_monto,_montor);
 };
// Records which draw the lines were checked against; _spnsorteove_itemclick and _btnguardar_click
// rely on it.
_vidsorteotiq = _idsorteo;
_llenalvnumeros();
// Only the number is cleared, so the same amount stays ready for the next number.
mostCurrent._edtnumero.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtnumero.RequestFocus();
return "";
}
/**
 * Saves the draw in _vidsorteotiq, the one the lines were checked for, rather than the spinner's
 * current row. After a successful save it stores the new id, starts printing and clears the
 * ticket. On failure the transaction is rolled back, a message box shows the error and the ticket
 * stays on screen.
 */
public static String  _btnguardar_click() throws Exception{
int _idsorteo = 0;
int _idfac = 0;
long _ahora = 0L;
String _fecha = "";
String _emitido = "";
String _numero = "";
double _monto = 0;
double _montor = 0;
double[] _rec = null;
int _i = 0;
if (mostCurrent._listalineas.getSize()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Agregue al menos un n\u00famero al tiquete"),true);
return "";
 };
_idsorteo = _vidsorteotiq;
// A single timestamp feeds both strings, so the sale date and the emission time always agree.
_ahora = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_emitido = DateTime.Date(_ahora);
DateTime.setDateFormat("dd/MM/yyyy");
_fecha = DateTime.Date(_ahora);
// The header, its lines and the draw's history row are written together or not at all.
_sql1.BeginTransaction();
try {
// A new ticket starts with estado 0; the sums in this class skip only tickets with estado 3.
_sql1.ExecNonQuery2("INSERT INTO facturaEnc (fecha, fecha_emitido, idSorteo, nombreCliente, estado) VALUES (?, ?, ?, ?, ?)",Common.ArrayToList(new Object[]{(Object)(_fecha),(Object)(_emitido),(Object)(_idsorteo),(Object)(mostCurrent._edtcliente.getText()),(Object)(0)}));
// last_insert_rowid on the same connection returns the id SQLite gave the header just inserted.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT last_insert_rowid() as id"));
mostCurrent._registro.setPosition((int) (0));
_idfac = mostCurrent._registro.GetInt("id");
mostCurrent._registro.Close();
{
final int step22 = 1;
final int limit22 = (int) (mostCurrent._listalineas.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
mostCurrent._lineamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._listalineas.Get(_i)));
_numero = BA.ObjectToString(mostCurrent._lineamap.Get((Object)("numero")));
_monto = BA.ObjectToNumber(mostCurrent._lineamap.Get((Object)("monto")));
_montor = BA.ObjectToNumber(mostCurrent._lineamap.Get((Object)("montor")));
// _recorte runs before this line is inserted, so its sums include earlier tickets of this number
// but not this line.
_rec = _recorte(_idsorteo,_fecha,_numero,_monto,_montor);
_sql1.ExecNonQuery2("INSERT INTO facturaDet (id, idSorteo, numero, monto, montoR, recorteMonto, recorteMontoR) VALUES (?, ?, ?, ?, ?, ?, ?)",Common.ArrayToList(new Object[]{(Object)(_idfac),(Object)(_idsorteo),(Object)(_numero),(Object)(_monto),(Object)(_montor),(Object)(_rec[(int) (0)]),(Object)(_rec[(int) (1)])}));
 }
};
// The first sale of a draw on a date opens its history row, with the payouts of that moment;
// ganadores pays from it.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT count(*) as cuantos FROM sorteoHist WHERE idSorteo = ? And fecha = ?",new String[]{BA.NumberToString(_idsorteo),_fecha}));
mostCurrent._registro.setPosition((int) (0));
if (mostCurrent._registro.GetInt("cuantos")==0) { 
_sql1.ExecNonQuery2("INSERT INTO sorteoHist (idSorteo, fecha, vecesPaga, vecesRPaga, nombreSorteo, estado) SELECT id, ?, vecesPaga, vecesRPaga, nombre, 0 FROM sorteoEnc WHERE id = ?",Common.ArrayToList(new Object[]{(Object)(_fecha),(Object)(_idsorteo)}));
 };
mostCurrent._registro.Close();
_sql1.TransactionSuccessful();
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
// An id of 0 marks failure. EndTransaction without TransactionSuccessful rolls back the header and
// any lines already written.
_idfac = (int) (0);
Common.LogImpl("7131113",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// Runs on both paths and ends the transaction, committing only when TransactionSuccessful was
// reached.
_sql1.EndTransaction();
if (_idfac==0) { 
Common.Msgbox(BA.ObjectToCharSequence("El tiquete no se guard\u00f3: "+Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
return "";
 };
// Stored before printing starts, because the print runs later from _printer_connected.
_vcodigofac = _idfac;
Common.ToastMessageShow(BA.ObjectToCharSequence("Tiquete "+BA.NumberToString(_idfac)+" guardado"),false);
_imprimefactura();
// Clearing the ticket does not affect the print, which reads the saved ticket from the database by
// id.
_limpiaticket();
return "";
}
public static String  _btnlimpiar_click() throws Exception{
_limpiaticket();
return "";
}
/**
 * Rebuilds the spinner and _listasorteosve together so that their indexes keep matching. Each row
 * gets its own map through Initialize; without it every list element would be the same map. When
 * the query returns no rows the spinner stays empty and no index is selected.
 */
public static String  _combosorteos() throws Exception{
int _i = 0;
mostCurrent._spnsorteove.Clear();
_listasorteosve.Initialize();
// Active draws (estado 0) and the comodin row "Seleccione..." (id 0, first by the ORDER BY). The
// list index is the spinner index.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id, nombre FROM sorteoEnc WHERE estado = 0 UNION SELECT valor as id, descripcion as nombre FROM comodin ORDER BY 1"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
mostCurrent._registro.setPosition(_i);
mostCurrent._spnsorteove.Add(mostCurrent._registro.GetString("nombre"));
_spnsorteovemap.Initialize();
// The id is stored as text; _idsorteo converts it back to a number.
_spnsorteovemap.Put((Object)("id"),(Object)(mostCurrent._registro.GetString("id")));
_spnsorteovemap.Put((Object)("nombre"),(Object)(mostCurrent._registro.GetString("nombre")));
_listasorteosve.Add((Object)(_spnsorteovemap.getObject()));
 }
};
mostCurrent._spnsorteove.setSelectedIndex((int) (0));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Loads the ticket chosen in reportes as a new, unsaved ticket. It selects that ticket's draw in
 * the spinner, brings back the client name and rebuilds the lines from facturaDet with their
 * stored amounts. Saving it afterwards creates a ticket with a new id. If the draw is not among
 * the spinner's rows, the spinner keeps its current selection.
 */
public static String  _copiafactura() throws Exception{
int _i = 0;
// _pasaidsorteo holds the draw id of the ticket chosen in reportes.
{
final int step2 = 1;
final int limit2 = (int) (_listasorteosve.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_spnsorteovemap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosve.Get(_i)));
if ((int)(BA.ObjectToNumber(_spnsorteovemap.Get((Object)("id"))))==mostCurrent._reportes._pasaidsorteo) { 
mostCurrent._spnsorteove.setSelectedIndex(_i);
 };
 }
};
// The field's visibility is set here directly, to match the draw just selected, rather than left
// to the spinner's ItemClick sub.
mostCurrent._edtmontor.setVisible(_esreventados());
mostCurrent._listalineas.Clear();
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT nombreCliente FROM facturaEnc WHERE id = ?",new String[]{BA.NumberToString(mostCurrent._reportes._pasaidfac)}));
if (mostCurrent._registro.getRowCount()>0) { 
mostCurrent._registro.setPosition((int) (0));
mostCurrent._edtcliente.setText(BA.ObjectToCharSequence(mostCurrent._f._validanulo(mostCurrent.activityBA,mostCurrent._registro.GetString("nombreCliente"))));
 };
mostCurrent._registro.Close();
// Lines come back ordered by numero, which becomes their order in the list view.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT numero, monto, montoR FROM facturaDet WHERE id = ? ORDER BY numero",new String[]{BA.NumberToString(mostCurrent._reportes._pasaidfac)}));
{
final int step20 = 1;
final int limit20 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
mostCurrent._registro.setPosition(_i);
_agregalinea(mostCurrent._registro.GetString("numero"),mostCurrent._registro.GetDouble("monto"),mostCurrent._registro.GetDouble("montoR"));
 }
};
mostCurrent._registro.Close();
// Later adds and the save check against the copied ticket's draw.
_vidsorteotiq = mostCurrent._reportes._pasaidsorteo;
mostCurrent._reportes._pasaidfac = (int) (0);
_llenalvnumeros();
return "";
}
/**
 * Reads tipo for the draw selected in the spinner. The "Seleccione..." row, or any id with no
 * sorteoEnc row, leaves tipo at 0 and returns false.
 */
public static boolean  _esreventados() throws Exception{
int _tipo = 0;
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT tipo FROM sorteoEnc WHERE id = ?",new String[]{BA.NumberToString(_idsorteo())}));
if (mostCurrent._registro1.getRowCount()>0) { 
mostCurrent._registro1.setPosition((int) (0));
_tipo = mostCurrent._registro1.GetInt("tipo");
 };
mostCurrent._registro1.Close();
return _tipo!=0;
}
/**
 * Runs on each create before activity_create and gives every instance field a new wrapper, so no
 * ticket lines or cursors carry over from an earlier instance.
 */
public static String  _globals() throws Exception{
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._registro1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._actoolbardark1 = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlp2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlp3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lvnumeros = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._spnsorteove = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._edtcliente = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtnumero = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtmonto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtmontor = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttotal = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._listalineas = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lineamap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
mostCurrent._printer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
return "";
}
/**
 * Relies on _listasorteosve having been built in the same order as the spinner's items.
 */
public static int  _idsorteo() throws Exception{
_spnsorteovemap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_listasorteosve.Get(mostCurrent._spnsorteove.getSelectedIndex())));
return (int)(BA.ObjectToNumber(_spnsorteovemap.Get((Object)("id"))));
}
/**
 * Only starts the connection; the ticket is written once _printer_connected reports success.
 */
public static String  _imprimefactura() throws Exception{
if ((_vimpresora).equals("S")) { 
_startprinter();
 };
return "";
}
/**
 * Must run while _impresora is connected, since it opens _printer on its output stream. It reads
 * the company data from 'EMP' and the ticket header joined with its draw, then writes the header
 * lines, using mode bytes that depend on _vreportsize. For each distinct pair of amounts it writes
 * the numbers sold with that pair, then the total, the count and the footer. Finally it flushes,
 * closes the writer and disconnects, so the next print connects again.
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
// The phone prefix is added only when _f._len of the phone gives more than 4; the same test
// decides below whether the phone line is printed.
if (mostCurrent._f._len(mostCurrent.activityBA,_telempresa)>4) { 
_telempresa = "Tel. "+_telempresa;
 };
mostCurrent._printer.Initialize(_impresora.getOutputStream());
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT a.fecha, a.fecha_emitido, a.idSorteo, a.nombreCliente, a.estado, b.nombre, b.vecesPaga, b.vecesRPaga, b.tipo, observaciones FROM facturaEnc a, sorteoEnc b WHERE a.id = ? And a.idSorteo = b.id",new String[]{BA.NumberToString(_idfactura)}));
// When the ticket id matches no header, the header values stay empty and _esreventado stays false.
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
// reventado comes from the ticket's own draw
_esreventado = mostCurrent._registro.GetInt("tipo")!=0;
 }
};
mostCurrent._registro.Close();
// numbers printed per line
_limite = _esreventado ? 2 : 4;
DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss a");
_impresofecha = DateTime.Date(DateTime.getNow());
 };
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
// One group per distinct pair of monto and montoR, ordered by monto; the inner query fetches the
// numbers of each pair.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT distinct monto, montoR FROM facturaDet WHERE id = ? ORDER BY monto",new String[]{BA.NumberToString(_idfactura)}));
{
final int step212 = 1;
final int limit212 = (int) (mostCurrent._registro.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit212 ;_i = _i + step212 ) {
mostCurrent._registro.setPosition(_i);
_monto = mostCurrent._registro.GetDouble("monto");
_montor = mostCurrent._registro.GetDouble("montoR");
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT numero FROM facturaDet WHERE id = ? And monto = ? And montoR = ? ORDER BY numero",new String[]{BA.NumberToString(_idfactura),BA.NumberToString(_monto),BA.NumberToString(_montor)}));
if (_esreventado) { 
// A reventado group shows both amounts, with R after the second.
_linea = BA.NumberToString(_monto)+" "+BA.NumberToString(_montor)+"R";
 }else {
_linea = BA.NumberToString(_monto);
// For a normal draw montoR is zeroed, so the total counts only monto.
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
// The numbers of one amount are joined with "x", _limite numbers per printed line.
if (_k<_limite && _z+1!=mostCurrent._registro1.getRowCount()) { 
if (_k<mostCurrent._registro1.getRowCount()) { 
_numeross = _numeross+"x";
 };
 }else {
if ((_vreportsize).equals("0")) { 
_linea = BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (56)))+_linea+" "+_numeross+BA.ObjectToString(Common.Chr((int) (13)));
 }else {
_linea = BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+_linea+" "+_numeross+BA.ObjectToString(Common.Chr((int) (13)));
 };
mostCurrent._printer.WriteLine(_linea);
// Lines after the first one of a group begin with _f._relleno of "" and _lenlinea, the width of
// the amount text, instead of the amount itself.
_linea = mostCurrent._f._relleno(mostCurrent.activityBA,"",_lenlinea);
_numeross = "";
_k = (int) (0);
 };
// Runs once per number, so five numbers at 100 give a total of 500 and a count of 5.
_nropagado = _nropagado+(_monto+_montor);
_cantidad = _cantidad+1;
 }
};
// Each amount's cursor is closed before the next pair opens a new one in _registro1.
mostCurrent._registro1.Close();
 }
};
mostCurrent._registro.Close();
if ((_vreportsize).equals("0")) { 
mostCurrent._printer.WriteLine(BA.ObjectToString(Common.Chr((int) (27)))+"!"+BA.ObjectToString(Common.Chr((int) (8)))+"================================"+BA.ObjectToString(Common.Chr((int) (13))));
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
mostCurrent._printer.WriteLine(" "+BA.ObjectToString(Common.Chr((int) (13))));
mostCurrent._printer.Flush();
mostCurrent._printer.Close();
// Disconnecting after each ticket means every print goes through _startprinter and a fresh
// connection.
_impresora.Disconnect();
return "";
}
/**
 * Resets _vidsorteotiq to 0, so the next line may be for any draw. It puts the default client
 * back, empties all three entry fields and redraws the empty list with a total of 0.
 */
public static String  _limpiaticket() throws Exception{
mostCurrent._listalineas.Clear();
_vidsorteotiq = (int) (0);
mostCurrent._edtnumero.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtmonto.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtmontor.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtcliente.setText(BA.ObjectToCharSequence(_vclientedflt));
_llenalvnumeros();
return "";
}
public static String  _llenalvnumeros() throws Exception{
String _linea = "";
String _numero = "";
double _monto = 0;
double _montor = 0;
double _total = 0;
int _i = 0;
mostCurrent._lvnumeros.Clear();
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._listalineas.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
mostCurrent._lineamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._listalineas.Get(_i)));
_numero = BA.ObjectToString(mostCurrent._lineamap.Get((Object)("numero")));
_monto = BA.ObjectToNumber(mostCurrent._lineamap.Get((Object)("monto")));
_montor = BA.ObjectToNumber(mostCurrent._lineamap.Get((Object)("montor")));
_linea = _numero+"  "+Common.NumberFormat2(_monto,(int) (1),(int) (2),(int) (0),true);
if (_montor>0) { 
_linea = _linea+"  "+Common.NumberFormat2(_montor,(int) (1),(int) (2),(int) (0),true)+"R";
 };
// The value of a row is its number, which a long click uses.
mostCurrent._lvnumeros.AddSingleLine2(BA.ObjectToCharSequence(_linea),(Object)(_numero));
_total = _total+_monto+_montor;
 }
};
mostCurrent._edttotal.setText(BA.ObjectToCharSequence("Total "+main._vgsimbolomoneda+Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (2),true)));
return "";
}
/**
 * Removes every line with that number after the user confirms. The loop runs from the end so that
 * RemoveAt does not shift elements not yet visited. Answering No changes nothing.
 */
public static String  _lvnumeros_itemlongclick(int _position,Object _value) throws Exception{
int _msg = 0;
int _i = 0;
_msg = Common.Msgbox2(BA.ObjectToCharSequence("Elimina el n\u00famero "+BA.ObjectToString(_value)+" del tiquete?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_msg==DialogResponse.POSITIVE) { 
{
final int step4 = -1;
final int limit4 = (int) (0);
_i = (int) (mostCurrent._listalineas.getSize()-1) ;
for (;_i >= limit4 ;_i = _i + step4 ) {
mostCurrent._lineamap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._listalineas.Get(_i)));
if ((BA.ObjectToString(mostCurrent._lineamap.Get((Object)("numero")))).equals(BA.ObjectToString(_value))) { 
mostCurrent._listalineas.RemoveAt(_i);
 };
 }
};
_llenalvnumeros();
 };
return "";
}
public static String  _mnucomisiones_click() throws Exception{
// Each menu sub starts another screen by its module name; the ticket in progress stays in this
// activity's fields while it is not recreated.
Common.StartActivity(processBA,(Object)("Comisiones"));
return "";
}
public static String  _mnuconsultas_click() throws Exception{
Common.StartActivity(processBA,(Object)("Consultas"));
return "";
}
public static String  _mnuganadores_click() throws Exception{
Common.StartActivity(processBA,(Object)("Ganadores"));
return "";
}
public static String  _mnuparametros_click() throws Exception{
Common.StartActivity(processBA,(Object)("Parametros"));
return "";
}
public static String  _mnurecorteconsulta_click() throws Exception{
Common.StartActivity(processBA,(Object)("RecorteConsulta"));
return "";
}
public static String  _mnurecortesorteo_click() throws Exception{
Common.StartActivity(processBA,(Object)("RecorteSorteo"));
return "";
}
public static String  _mnureportes_click() throws Exception{
Common.StartActivity(processBA,(Object)("Reportes"));
return "";
}
public static String  _mnusorteos_click() throws Exception{
Common.StartActivity(processBA,(Object)("Sorteos"));
return "";
}
/**
 * Raised by _impresora when a connection attempt ends. On success the ticket in _vcodigofac is
 * printed. On failure, "Reimprimir" runs _startprinter again, and "Cancelar" leaves the ticket
 * saved but not printed.
 */
public static String  _printer_connected(boolean _success) throws Exception{
int _msg = 0;
if (_success) { 
_imprimefactura_2p(_vcodigofac,(int) (1));
 }else {
_msg = Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Error en impresora"),"Reimprimir","Cancelar","",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_msg==DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
/**
 * Sets the process-wide defaults shared by all instances: empty settings, new unconnected SQL and
 * Serial objects, and no ticket or draw ids.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_impresora = new anywheresoftware.b4a.objects.Serial();
_sqldatabasepath = "";
_sqldatebasename = "";
_vimpresora = "";
_vnomimpresora = "";
_vreportsize = "";
_vclientedflt = "";
_listasorteosve = new anywheresoftware.b4a.objects.collections.List();
_spnsorteovemap = new anywheresoftware.b4a.objects.collections.Map();
_vidsorteotiq = 0;
_vcodigofac = 0;
return "";
}
/**
 * Returns the cut of this line as {cut of monto, cut of montoR}. Both stay 0 when the draw does
 * not use cuts, or when a by-number cut has no row for this number. Example with a percentage of
 * 10: monto 500 and montoR 200 give {50, 20}.
 */
public static double[]  _recorte(int _idsorteo,String _fecha,String _numero,double _monto,double _montor) throws Exception{
double[] _rec = null;
int _usarecorte = 0;
int _tiporecorte = 0;
int _tipomonto = 0;
double _v = 0;
double _guardadon = 0;
double _guardador = 0;
_rec = new double[(int) (2)];
// recortesorteo's flags: usaRecorte 0/1; tipoRecorte 0 by number (sorteoDetRecorte), 1 by draw;
// tipoMonto 0 fixed amount, 1 percentage.
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT usaRecorte, tipoRecorte, tipoMonto, montoRecorte FROM sorteoEnc WHERE id = ?",new String[]{BA.NumberToString(_idsorteo)}));
if (mostCurrent._registro1.getRowCount()>0) { 
mostCurrent._registro1.setPosition((int) (0));
_usarecorte = mostCurrent._registro1.GetInt("usaRecorte");
_tiporecorte = mostCurrent._registro1.GetInt("tipoRecorte");
_tipomonto = mostCurrent._registro1.GetInt("tipoMonto");
_v = mostCurrent._registro1.GetDouble("montoRecorte");
 };
mostCurrent._registro1.Close();
if (_usarecorte!=1) { 
return _rec;
 };
// A by-number cut replaces the draw's montoRecorte with the number's own value.
if (_tiporecorte==0) { 
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT montoRecorte FROM sorteoDetRecorte WHERE id = ? And numero = ?",new String[]{BA.NumberToString(_idsorteo),_numero}));
if (mostCurrent._registro1.getRowCount()==0) { 
// a number without its own cut is not cut
mostCurrent._registro1.Close();
return _rec;
 };
mostCurrent._registro1.setPosition((int) (0));
_v = mostCurrent._registro1.GetDouble("montoRecorte");
mostCurrent._registro1.Close();
 };
if (_tipomonto==1) { 
_rec[(int) (0)] = _monto*_v/(double)100;
_rec[(int) (1)] = _montor*_v/(double)100;
 }else {
// v is the most kept per number for the draw and date: what earlier tickets kept of this number
// (sale minus cut) plus this line, above v, is cut (at most the line itself).
mostCurrent._registro1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT ifnull(sum(b.monto-b.recorteMonto),0) as guardadoN, ifnull(sum(b.montoR-b.recorteMontoR),0) as guardadoR FROM facturaEnc a, facturaDet b WHERE a.id = b.id And a.idSorteo = ? And a.fecha = ? And a.estado <> 3 And b.numero = ?",new String[]{BA.NumberToString(_idsorteo),_fecha,_numero}));
mostCurrent._registro1.setPosition((int) (0));
_guardadon = mostCurrent._registro1.GetDouble("guardadoN");
_guardador = mostCurrent._registro1.GetDouble("guardadoR");
mostCurrent._registro1.Close();
_rec[(int) (0)] = _parteexcede(_guardadon,_monto,_v);
_rec[(int) (1)] = _parteexcede(_guardador,_montor,_v);
 };
return _rec;
}
/**
 * Clamps guardado + monto - v to the range 0 to monto. With v 1000 and monto 500: guardado 800
 * gives 300, guardado 1200 gives 700 and is capped at 500, and guardado 200 gives -300 and is
 * raised to 0.
 */
public static double  _parteexcede(double _guardado,double _monto,double _v) throws Exception{
double _parte = 0;
_parte = _guardado+_monto-_v;
if (_parte<0) { 
_parte = 0;
 };
if (_parte>_monto) { 
_parte = _monto;
 };
return _parte;
}
public static String  _spnsorteove_itemclick(int _position,Object _value) throws Exception{
// Shows the reventado field only for a draw with tipo other than 0. Text left in the hidden field
// is ignored, because _btnagregar_click reads it only for such draws.
mostCurrent._edtmontor.setVisible(_esreventados());
// The lines were checked against the draw they were added for (closing time, blocks, limits), so
// another draw starts a new ticket.
if (mostCurrent._listalineas.getSize()>0 && _idsorteo()!=_vidsorteotiq) { 
mostCurrent._listalineas.Clear();
_llenalvnumeros();
 };
return "";
}
/**
 * Reads the paired devices as a map from name to address. With none it shows an error. With one it
 * connects insecurely on channel 1. With several it uses the configured name when it is a key of
 * the map, and otherwise lets the user pick. The outcome of every connection arrives in
 * _printer_connected.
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
// If this throws, _devices keeps the empty map built above, so the "not found" message follows the
// failure message.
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
// -1 means no item is preselected; a cancelled list returns without connecting, and nothing is
// printed.
_choice = Common.InputList(_devicelist,BA.ObjectToCharSequence("Seleccione Dispositivo"),(int) (-1),mostCurrent.activityBA);
if (_choice!=DialogResponse.CANCEL) { 
_impresora.Connect(processBA,BA.ObjectToString(_devices.Get(_devicelist.Get(_choice))));
 };
 };
 };
 };
return "";
}
/**
 * Accepts 1 or 2 characters that are all digits: "7" and "07" pass, while "", "100" and "-1" fail;
 * the "-" fails the digit test even though the length is 2.
 */
public static boolean  _validanumero() throws Exception{
String _t = "";
int _i = 0;
// 1 or 2 digits, 0 to 99
_t = mostCurrent._edtnumero.getText().trim();
if (_t.length()<1 || _t.length()>2) { 
return false;
 };
{
final int step5 = 1;
final int limit5 = (int) (_t.length()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
if (("0123456789").indexOf(BA.ObjectToString(_t.charAt(_i)))==-1) { 
return false;
 };
 }
};
return true;
}
    /**
     * Polls every 5 ms until the layout has a width, then fixes the measured size into its layout
     * params and runs afterFirstLayout once. It stops when afterFirstLayout has already run, or
     * when no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises the lower-cased event name plus "_click" from the UI, with the item title as the
     * sender, and always consumes the click.
     */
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

    /**
     * A null or true result from activity_keypress means handled. False on the back key finishes
     * the activity, and false on any other key lets onKeyDown pass the key to the default
     * handling.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (handled == null || handled) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Holds the activity weakly and does nothing if, by the time it runs, that activity is no
     * longer mostCurrent because it was paused or replaced after the post.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            ventas current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ventas) Resume **");
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }
}
