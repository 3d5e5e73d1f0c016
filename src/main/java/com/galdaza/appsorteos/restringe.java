/*
 * Shows and edits per-number restrictions (an amount in montoRestingido and a block flag in
 * estado) in the sorteoDet table, for the draw whose id is sorteos._numsorteo. Control starts in
 * onCreate, waits in WaitForLayout until the layout is measured, then afterFirstLayout raises
 * globals and activity_create. _activity_create then opens the database, loads the layout and has
 * _cargalista draw a three-column grid for the values 0 to 99. Cell taps (_cell_click) and the
 * apply-to-all buttons write to the database; the buttons then redraw the grid, while taps change
 * the cells in place. The static subs share mostCurrent, the _sql1 connection, the table geometry
 * and _selectedrow, so they need a current instance and an opened database.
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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Per-instance view wrappers are reached through mostCurrent from the static subs below. The table
 * settings, _selectedrow and _sql1 are static and shared by every instance in the process.
 */
public class restringe extends AppCompatActivity implements B4AActivity{
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static subs
     * read it without a null check, so they need an instance to be current.
     */
    public static restringe mostCurrent;
    /**
     * Reset to false by each onCreate and set by WaitForLayout once the layout has a width, so
     * afterFirstLayout runs at most once per creation.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised; it is passed as the
     * FirstTime argument and decides whether SHELL is raised.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created only by the first onCreate, while it is still null; later instances reuse it, so the
     * subs bound by loadHtSubs persist across activity recreation.
     */
    public static BA processBA;
    /**
     * Built in afterFirstLayout and null until then; onResume relies on that null to leave the
     * first resume event to afterFirstLayout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; null means no items were added, and onCreateOptionsMenu then
     * returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when this instance is not finishing and cleared in onDestroy; a later
     * onCreate finishes that older instance if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks processBA paused nor clears
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists, looked up on the first key event; null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * One cursor reused by every query in this class; each sub that opens it closes it right after
     * reading.
     */
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonesre = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _actoolbardark7 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollviewre = null;
/**
 * Amount input; its text feeds the apply-to-all button and the cell taps that set an amount.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _edtmontore = null;
/**
 * Created once per activity instance and added to the activity itself, not to the scroll view, so
 * it stays in place while the rows scroll.
 */
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
/**
 * Inner panel of _scrollviewre that holds only cell labels, in row-major order: child index = row
 * * _numberofcolumns + col. _getview and _numberofrows rely on this order.
 */
public anywheresoftware.b4a.objects.PanelWrapper _tabladatos = null;
/**
 * Set to 3 by _cargalista before any cell is added; all index math uses it, so it must not change
 * while rows exist.
 */
public static int _numberofcolumns = 0;
/**
 * Row height, colors, font size and alignment get their real values at the end of _globals;
 * _columnwidth is computed in _cargalista from the scroll view width.
 */
public static int _rowheight = 0;
public static int _columnwidth = 0;
public static int _headercolor = 0;
public static int _tablecolor = 0;
public static int _fontcolor = 0;
public static int _headerfontcolor = 0;
public static float _fontsize = 0f;
public static int _alignment = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
/**
 * Index of the highlighted row, or -1 for none; _cargalista and _limpiasv reset it to -1 because
 * the labels it pointed to are removed.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
/**
 * Set in _base_datos and used only to open _sql1.
 */
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
/**
 * The single connection used by every sub here. _process_globals creates it unopened, and
 * _base_datos opens it on each activity_create.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Of these module references only _f and _sorteos are read here; _sorteos supplies _numsorteo, the
 * draw id that every query filters on, and _nomsorteo for the subtitle.
 */
public b4a.example.dateutils _dateutils = null;
public com.galdaza.appsorteos.main _main = null;
public com.galdaza.appsorteos.reportes _reportes = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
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
public com.galdaza.appsorteos.sorteos _sorteos = null;
public com.galdaza.appsorteos.httputils2service _httputils2service = null;

    /**
     * Creates or reuses the process BA, finishes a lingering earlier instance and installs an
     * empty BALayout. All user code is deferred until WaitForLayout sees a measured layout, and
     * the activity stays marked paused until afterFirstLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            // First instance in the process: binds this class's event subs and records the device
            // density used to scale later dip values.
            processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.restringe");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // A recreated activity finishes the instance saved by onPause, so only one stays
            // alive.
            WeakReference<Activity> previous = previousOne;
            if (previous != null) {
                Activity previousActivity = previous.get();
                if (previousActivity != null && previousActivity != this) {
                    BA.LogInfo("Killing previous instance (restringe).");
                    previousActivity.finish();
                }
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the activity BA of an earlier instance; afterFirstLayout sets it again.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so the new WaitForLayout does not return early because the previous instance had
        // already finished its layout.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is posted here only when startFromActivity returns true; the same runnable
        // is also passed to it as an argument.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds activityBA and the activity wrapper, raises globals and then activity_create, and
     * finally unpauses and raises activity_resume. The second mostCurrent check stops the resume
     * for an instance that was replaced while activity_create ran.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.restringe");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that the layout creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode are the extra SHELL and CREATE events raised and the activity wrapper
        // re-bound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.restringe", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        // Must come before activity_create, because _activity_create uses the wrappers and table
        // settings that _globals sets.
        initializeGlobals();
        BA.LogInfo("** Activity (restringe) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so later creations report FirstTime as false.
        isFirst = false;
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (restringe) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the code still links on API levels before 11, where
        // invalidateOptionsMenu does not exist.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    /**
     * If a hook returns true, it takes over the menu. Otherwise each stored B4AMenuItem becomes an
     * entry whose click raises its lower-cased event name plus _click.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the home button only when an activity_actionbarhomeclick sub exists, which
            // is the event onOptionsItemSelected raises.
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
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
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
        // Home presses go to activity_actionbarhomeclick and are consumed; other items fall
        // through to the default handling.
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
        // Raised only when the sub exists; otherwise nothing is dispatched.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return restringe.class;
    }

    /**
     * Runs the hook first, then activity_keypress if that sub exists. Back on API 18+ is posted to
     * the handler and reported as handled at once. Other keys run the sub immediately and reach
     * the default handler only when it returns false.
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
     * A null result from activity_keyup counts as handled, the same as true; only an explicit
     * false lets the default handler see the key.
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
        // Makes later getIntent calls return this intent rather than the one that started the
        // activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing before afterFirstLayout (while _activity is null) or for an instance that is no
     * longer current.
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
        // Any open message box is dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (restringe) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (restringe) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The UserClosed argument is isFinishing().
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // later static subs and ResumeMessage see no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is paused but not finishing is remembered, so the next onCreate can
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
        // Cleared so that a later onCreate does not try to finish a destroyed instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // While activityBA is still null, the resume event is left to afterFirstLayout; after that
        // it is posted to the handler rather than raised directly.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA handles the result before the hook runs; the hook receives only the two codes,
        // not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // The globals event reaches _globals, which resets the per-instance wrappers and the table
        // settings.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are read at the same index, so both arrays must have the
        // same length.
        for (int index = 0; index < permissions.length; index++) {
            // One event is raised per permission, with its name and whether it was granted.
            Object[] params = {permissions[index], grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, params);
        }
    }

/**
 * Delegates to main.initializeProcessGlobals, found by reflection from the package name; any
 * failure is rethrown unchecked, which aborts afterFirstLayout.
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
 * Runs on every creation and ignores _firsttime. It reopens the database before _cargalista
 * queries it, loads the layout before the toolbar, scroll view and edit text are touched, and then
 * draws the table.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_base_datos();
mostCurrent._activity.LoadLayout("lay_svRestringe",mostCurrent.activityBA);
mostCurrent._actoolbardark7.setSubTitle(BA.ObjectToCharSequence("Restricciones sorteo "+mostCurrent._sorteos._nomsorteo));
_cargalista();
// numeric input, signed and decimal
mostCurrent._edtmontore.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or((int) (2),(int) (0x3000)));
return "";
}
/**
 * Builds the header row once per activity instance: each label is tagged with its column number
 * and placed at x = i * _columnwidth. The panel goes at 56 dip from the top, as wide as
 * _scrollview. Example: a width of 900 px gives 300 px columns, so label 2 sits at x = 600. Later
 * calls return early because _header is already initialized, so the captions cannot change
 * afterwards.
 */
public static String  _agregaencabezadosv(String[] _headercaptions,anywheresoftware.b4a.objects.PanelWrapper _scrollview) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
if (mostCurrent._header.IsInitialized()) { 
return "";};
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
{
final int step5 = 1;
// _headercaptions needs at least _numberofcolumns entries, or the loop throws
// ArrayIndexOutOfBoundsException.
final int limit5 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"header");
_lbl.setText(BA.ObjectToCharSequence(_headercaptions[_i]));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl.setTextSize(_fontsize);
_lbl.setColor(_headercolor);
_lbl.setTextColor(_headerfontcolor);
// the tag holds the column number
_lbl.setTag((Object)(_i));
mostCurrent._header.AddView((android.view.View)(_lbl.getObject()),(int) (_i*_columnwidth),(int) (0),_columnwidth,_rowheight);
 }
};
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),_scrollview.getWidth(),_rowheight);
return "";
}
/**
 * Appends one row below the existing ones. Each label sits at x = col * _columnwidth, y = row *
 * _rowheight and is tagged with a _rowcol for the click handlers. Example: with 3 columns and 150
 * px rows, 42 existing rows mean 126 labels, so the new row 42 starts at y = 6300 and the height
 * becomes 43 * 150 = 6450.
 */
public static String  _agregaregistrosv(String[] _values,anywheresoftware.b4a.objects.PanelWrapper _scrollview) throws Exception{
int _rowindex = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
// A row with the wrong number of values is logged and skipped, which keeps the row-major index
// math intact.
if (_values.length!=_numberofcolumns) { 
anywheresoftware.b4a.keywords.Common.LogImpl("618612226","Error numero de valores.",0);
return "";
 };
// Read before any label is added. It counts children of mostCurrent._tabladatos, so _scrollview
// must be that same panel for the row index to match.
_rowindex = _numberofrows();
{
final int step6 = 1;
final int limit6 = (int) (_numberofcolumns-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"cell");
_lbl.setText(BA.ObjectToCharSequence(_values[_i]));
_lbl.setGravity(_alignment);
_lbl.setTextSize(_fontsize);
_lbl.setTextColor(_fontcolor);
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_rc.Initialize();
_rc.Col = _i;
_rc.Row = _rowindex;
_lbl.setTag((Object)(_rc));
_scrollview.AddView((android.view.View)(_lbl.getObject()),(int) (_i*_columnwidth),(int) (_rowindex*_rowheight),_columnwidth,_rowheight);
 }
};
_scrollview.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
/**
 * Opens sorteos.db inside the NucleoTCR folder at the external storage root; the True argument
 * lets the file be created when it is missing.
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
 * After confirmation, sets estado = 1 for the row of each value 0 to 99 of the current draw. The
 * key is the text f._rellenocero returns for that value, and the loop updates an existing row or
 * inserts one with montoRestingido 0. It then redraws the table.
 */
public static String  _btnbloquearall_click() throws Exception{
int _resp = 0;
int _i = 0;
// The amount field is rewritten through f._rellenocero before the dialog, whatever the answer.
mostCurrent._edtmontore.setText(BA.ObjectToCharSequence(mostCurrent._f._rellenocero(mostCurrent.activityBA,mostCurrent._edtmontore.getText(),(int) (2),BA.ObjectToChar("I"))));
_resp = 0;
_resp = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Desea aplicar bloqueo a todos los números?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Only a POSITIVE response (the Si button) continues; No leaves the database untouched.
if (_resp==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aplicando bloqueo general..."));
{
final int step4 = 1;
final int limit4 = (int) (99);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// The existence check picks UPDATE or INSERT, so this loop never adds a second row for a number
// that already has one; 100 values cost 200 statements.
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT estado FROM sorteoDet WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = '"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_i),(int) (2),BA.ObjectToChar("I"))+"'"));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery("UPDATE sorteoDet Set estado = 1 WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = '"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_i),(int) (2),BA.ObjectToChar("I"))+"'");
 }else {
_sql1.ExecNonQuery("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES("+BA.NumberToString(mostCurrent._sorteos._numsorteo)+",'"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_i),(int) (2),BA.ObjectToChar("I"))+"', 0, 1)");
 };
mostCurrent._registro.Close();
 }
};
// Rebuilds all rows from the database so the grid shows the new flags.
_cargalista();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
return "";
}
/**
 * After confirmation, deletes every sorteoDet row of the current draw, clearing both amounts and
 * blocks. After the redraw, each number shows 0 and '--'.
 */
public static String  _btninicializas_click() throws Exception{
int _resp = 0;
_resp = 0;
_resp = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Desea borrar todas las restricciones?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_resp==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Borrando restricciones..."),anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery("DELETE FROM sorteoDet WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo));
_cargalista();
 };
return "";
}
public static String  _btnlimpias_click() throws Exception{
mostCurrent._edtmontore.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Applies the typed amount to all values 0 to 99 of the current draw. Existing rows keep their
 * estado, and new rows start with estado 0. Example: typing 25.5 stores 25.5 for every number.
 * Zero is accepted here, unlike in _cell_click, and rows set to 0 are not deleted afterwards.
 */
public static String  _btnmontoall_click() throws Exception{
int _resp = 0;
int _i = 0;
double _aplicar = 0;
// An empty field, or one that is not a number such as "-" alone, only shows a toast and changes
// nothing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtmontore.getText())) { 
_aplicar = 0;
// Parsed before the dialog.
_aplicar = (double)(Double.parseDouble(mostCurrent._edtmontore.getText()));
_resp = 0;
_resp = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Desea aplicar el monto a todos los números?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_resp==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aplicando restricciones generales..."));
{
final int step6 = 1;
final int limit6 = (int) (99);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT montoRestingido FROM sorteoDet WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = '"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_i),(int) (2),BA.ObjectToChar("I"))+"'"));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery("UPDATE sorteoDet Set montoRestingido = "+BA.NumberToString(_aplicar)+" WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = '"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_i),(int) (2),BA.ObjectToChar("I"))+"'");
 }else {
_sql1.ExecNonQuery("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES("+BA.NumberToString(mostCurrent._sorteos._numsorteo)+",'"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_i),(int) (2),BA.ObjectToChar("I"))+"',"+BA.NumberToString(_aplicar)+","+BA.NumberToString(0)+")");
 };
mostCurrent._registro.Close();
 }
};
// Redraws from the database so every row shows the applied amount.
_cargalista();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Favor digite el monto que desea aplicar"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Clears the panel, lays out three equal columns, makes sure the header exists, then queries
 * sorteoDet for each value 0 to 99 and appends a row of number, amount and 'SI' or '--'. A number
 * with no row shows 0 and '--'. If several rows match, the last amount wins, and 'SI' sticks once
 * any of them has estado 1.
 */
public static String  _cargalista() throws Exception{
int _i = 0;
double _monto = 0;
String _reg = "";
String _numero = "";
int _x = 0;
String[] _valores = null;
// Fetched from the scroll view each time, so every cell lives in its inner panel.
mostCurrent._tabladatos = mostCurrent._scrollviewre.getPanel();
_limpiasv(mostCurrent._tabladatos);
_numberofcolumns = (int) (3);
mostCurrent._tabladatos.setColor(_tablecolor);
// Example: a scroll view 1080 px wide gives 1080 / 3 = 360 px per column; the int cast drops any
// remainder, so 1000 px gives 333.
_columnwidth = (int) (mostCurrent._scrollviewre.getWidth()/(double)_numberofcolumns);
_selectedrow = (int) (-1);
_agregaencabezadosv(new String[]{"Número","Monto","Bloqueado"}, (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._scrollviewre.getObject())));
{
final int step9 = 1;
final int limit9 = (int) (99);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_monto = 0;
_reg = "--";
_numero = mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_i),(int) (2),BA.ObjectToChar("I"));
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT montoRestingido, estado FROM sorteoDet WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = '"+_numero+"'"));
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step12 = 1;
final int limit12 = (int) (mostCurrent._registro.getRowCount()-1);
_x = (int) (0) ;
for (;(step12 > 0 && _x <= limit12) || (step12 < 0 && _x >= limit12) ;_x = ((int)(0 + _x + step12))  ) {
mostCurrent._registro.setPosition(_x);
// A NULL or non-numeric montoRestingido makes Double.parseDouble throw, which stops the build
// partway through.
_monto = (double)(Double.parseDouble(mostCurrent._registro.GetString("montoRestingido")));
// estado is compared as text with '1'; any other value leaves the row shown as '--'.
if ((mostCurrent._registro.GetString("estado")).equals(BA.NumberToString(1))) { 
_reg = "SI";};
 }
};
 };
mostCurrent._registro.Close();
// The number text goes through f._rellenocero again before it is shown in column 0.
_valores = new String[]{mostCurrent._f._rellenocero(mostCurrent.activityBA,_numero,(int) (2),BA.ObjectToChar("I")),BA.NumberToString(_monto),_reg};
_agregaregistrosv(_valores,mostCurrent._tabladatos);
 }
};
return "";
}
/**
 * Handles a tap on a cell. It selects the row; then columns 0 and 1 toggle the amount (a positive
 * amount is reset to 0, otherwise a typed amount above 0 is applied), and column 2 toggles the
 * block between 'SI' and '--'. The cell text changes first, then the matching sorteoDet row is
 * updated or inserted. Example: a row showing 0 with 15 typed shows 15 and stores 15.0 with estado
 * 0.
 */
public static String  _cell_click() throws Exception{
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
// The sender is the tapped label, whose tag is the _rowcol set in _agregaregistrosv. Header labels
// use the event name header, so they do not reach this sub.
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (com.galdaza.appsorteos.sorteos._rowcol)(_lb.getTag());
_selectrow(_rc.Row);
if (_rc.Col==0 || _rc.Col==1) { 
// Column 1 holds either BA.NumberToString output or edit text that passed IsNumber, so it parses
// as a number.
if (Double.parseDouble(_getview(_rc.Row,(int) (1)).getText())>0) { 
_setcell(_rc.Row,(int) (1),BA.NumberToString(0));
// Stores the cell text just set ('0') as the new amount; the number text from column 0 is the
// bound parameter.
_sql1.ExecNonQuery2("UPDATE sorteoDet Set montoRestingido = "+_getview(_rc.Row,(int) (1)).getText()+" WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_getview(_rc.Row,(int) (0)).getText()}));
 }else if(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtmontore.getText()) && Double.parseDouble(mostCurrent._edtmontore.getText())>0) { 
_setcell(_rc.Row,(int) (1),mostCurrent._edtmontore.getText());
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT montoRestingido FROM sorteoDet WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = ?",new String[]{_getview(_rc.Row,(int) (0)).getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE sorteoDet Set montoRestingido = ? WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{Double.parseDouble(mostCurrent._edtmontore.getText()),_getview(_rc.Row,(int) (0)).getText()}));
 }else {
_sql1.ExecNonQuery2("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES("+BA.NumberToString(mostCurrent._sorteos._numsorteo)+",?,?,"+BA.NumberToString(0)+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_getview(_rc.Row,(int) (0)).getText(),Double.parseDouble(mostCurrent._edtmontore.getText())}));
 };
mostCurrent._registro.Close();
 };
 }else if(_rc.Col==2) { 
// Only the exact text 'SI' counts as blocked; any other text is treated as unblocked and becomes
// 'SI'.
if ((_getview(_rc.Row,(int) (2)).getText()).equals("SI")) { 
_setcell(_rc.Row,(int) (2),"--");
_sql1.ExecNonQuery2("UPDATE sorteoDet Set estado = 0 WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_getview(_rc.Row,(int) (0)).getText()}));
 }else {
_setcell(_rc.Row,(int) (2),"SI");
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT montoRestingido, estado FROM sorteoDet WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = ?",new String[]{_getview(_rc.Row,(int) (0)).getText()}));
if (mostCurrent._registro.getRowCount()>0) { 
_sql1.ExecNonQuery2("UPDATE sorteoDet Set estado = 1 WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And numero = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_getview(_rc.Row,(int) (0)).getText()}));
 }else {
// A row inserted as blocked starts with amount 0.
_sql1.ExecNonQuery2("INSERT INTO sorteoDet (id, numero, montoRestingido, estado) VALUES("+BA.NumberToString(mostCurrent._sorteos._numsorteo)+",?,"+BA.NumberToString(0)+","+BA.NumberToString(1)+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_getview(_rc.Row,(int) (0)).getText()}));
 };
mostCurrent._registro.Close();
 };
 };
// drop rows that no longer restrict anything
_sql1.ExecNonQuery("DELETE FROM sorteoDet WHERE id = "+BA.NumberToString(mostCurrent._sorteos._numsorteo)+" And montoRestingido = 0 And estado = 0");
return "";
}
/**
 * Shows the row's column-0 text in a long toast; the Col >= 0 test passes for every tag that
 * _agregaregistrosv sets.
 */
public static String  _cell_longclick() throws Exception{
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (com.galdaza.appsorteos.sorteos._rowcol)(_lb.getTag());
if (_rc.Col>=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LongClick: "+_getview(_rc.Row,(int) (0)).getText()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Maps (row, col) to child index row * _numberofcolumns + col of _tabladatos; with 3 columns, row
 * 7, col 2 is child 23. This holds only while the panel contains cells alone, added row by row.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._tabladatos.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
return _lbl;
}
/**
 * Creates the permissions object and the shared SQL object; _sql1 is opened only later, in
 * _base_datos.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sqldatebasename = "";
_sqldatabasepath = "";
return "";
}
public static int  _numberofrows() throws Exception{
// Child count divided by the column count, truncated; 300 labels over 3 columns give 100 rows.
return (int) (mostCurrent._tabladatos.getNumberOfViews()/(double)_numberofcolumns);
}
/**
 * Clears the background of the previously highlighted row, if any (none while _selectedrow is -1),
 * then paints every cell of row _i with _selectedrowcolor and records it.
 */
public static String  _selectrow(int _i) throws Exception{
int _col = 0;
if (_selectedrow>-1) { 
{
final int step3 = 1;
final int limit3 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;(step3 > 0 && _col <= limit3) || (step3 < 0 && _col >= limit3) ;_col = ((int)(0 + _col + step3))  ) {
_getview(_selectedrow,_col).setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 }
};
 };
_selectedrow = _i;
{
final int step5 = 1;
final int limit5 = (int) (_numberofcolumns-1);
_col = (int) (0) ;
for (;(step5 > 0 && _col <= limit5) || (step5 < 0 && _col >= limit5) ;_col = ((int)(0 + _col + step5))  ) {
_getview(_i,_col).setColor(_selectedrowcolor);
 }
};
return "";
}
/**
 * Changes only the label text; callers write the value to sorteoDet themselves.
 */
public static String  _setcell(int _row,int _col,String _value) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_value));
return "";
}
/**
 * Removes children from last to first so each removal does not shift the indices still to visit,
 * then resets the height and the selection.
 */
public static String  _limpiasv(anywheresoftware.b4a.objects.PanelWrapper _scrollview) throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
_i = (int) (_scrollview.getNumberOfViews()-1) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_scrollview.RemoveViewAt(_i);
 }
};
_scrollview.setHeight((int) (0));
_selectedrow = (int) (-1);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Runs on each creation through the globals event. It gives every view field a fresh wrapper that
 * is not yet initialized and then sets the table style. Because _header is replaced here, each new
 * instance builds its own header.
 */
public static String  _globals() throws Exception{
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._registro1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._pnlbotonesre = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._actoolbardark7 = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._scrollviewre = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._edtmontore = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tabladatos = new anywheresoftware.b4a.objects.PanelWrapper();
_numberofcolumns = 0;
_rowheight = 0;
_columnwidth = 0;
_headercolor = 0;
_tablecolor = 0;
_fontcolor = 0;
_headerfontcolor = 0;
_fontsize = 0f;
_alignment = 0;
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_selectedrow = 0;
_selectedrowcolor = 0;
_headercolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
// DipToCurrent scales 50 dip to pixels; at density 2 that gives 100 px.
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_tablecolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_headerfontcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontsize = 18.0f;
_alignment = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
return "";
}

    /**
     * Re-posts itself every 5 ms until the layout has a width, then fixes the layout params to the
     * measured size and runs afterFirstLayout for the current instance. It stops without
     * re-posting when that has already run or when no instance is current.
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
            // Pinning width and height to pixel values keeps later layout passes at this measured
            // size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises the stored event name plus _click, with the item title as sender, and reports every
     * click as handled.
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

    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code for run(); callers of runDirectly pass it directly instead.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result from activity_keypress means handled. An explicit false makes back
         * finish the activity, and any other key returns false so onKeyDown falls back to the
         * default.
         */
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
     * Holds the activity weakly so a queued message does not keep a destroyed activity alive, and
     * raises the resume only while that activity is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            restringe current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (restringe) Resume **");
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }
}
