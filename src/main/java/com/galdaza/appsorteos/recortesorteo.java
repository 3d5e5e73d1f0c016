/*
 * Shows a table of draws from the sorteoEnc table and lets the user set, for the selected draw,
 * whether its prize amount is cut and how: not at all, per number, or for the whole draw, as a
 * fixed amount or a percentage. The Android lifecycle methods route creation, menus, keys, pause
 * and resume through processBA. Once the layout has a measured size, _activity_create opens the
 * database, loads lay_RecorteSorteo and fills the table. Tapping a row runs _leesorteo, which
 * copies the stored settings into the radio buttons and amount field; the save button runs
 * _actualizasorteo, which validates them and writes them back. Static fields and the shared
 * _registro cursor hold state between these calls, so each query closes the cursor before the next
 * one opens it.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class recortesorteo extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose events are live. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. The deferred runnables check it, so work meant for a
	 * replaced instance is dropped.
	 */
	public static recortesorteo mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero width and run afterFirstLayout. Every onCreate
	 * resets it to false, so each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to the create event as the first-time flag and used for the shell check. It is static
	 * and cleared after the first create, so later instances in the same process see false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises the pause event but keeps this instance as mostCurrent and
     * does not mark the activity paused.
     */
    public static boolean dontPause;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA is static, so it is built and its subs loaded only in the first onCreate of
        // the process. The display density is stored for view scaling at the same time.
        if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.recortesorteo");
		processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
        }
        else if (previousOne != null) {
			// On a later create, an earlier instance that onPause recorded is finished so it does
			// not stay alive beside the new one.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (recortesorteo).");
				p.finish();
			}
		}
        // The activity is marked paused and has no activity-level object until afterFirstLayout
        // has run; afterFirstLayout sets both back.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The runnable is posted only when startFromActivity returns true; from then on it polls
        // every 5 ms until the layout has a width.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the root layout has been measured, then fixes its layout params to the measured
	 * size and runs afterFirstLayout on mostCurrent. The static flag stops it from running again
	 * after that for the same create.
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
			// The measured height and width replace whatever the layout params held, so the layout
			// keeps the size it had at its first measure.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // WaitForLayout may run after another instance has taken over; a stale instance does
        // nothing.
        if (this != mostCurrent)
			return;
		// The activity-level object is created only now, after measuring, and is handed to the
		// shared process object as a weak reference only.
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.recortesorteo");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the static id counter of ViewWrapper for the views this instance is about to
        // create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.recortesorteo", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals through the package's main class first, then this
        // activity's globals, then the create event with isFirst, so the create handler sees
        // initialized fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (recortesorteo) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can replace this instance, so the resume steps run only if it is
		// still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (recortesorteo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection and only on API 11 and above; a failure
        // is printed and otherwise ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items keep their order and onCreateOptionsMenu turns them into menu entries; the list is
	 * created on the first call.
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
            // The home button is enabled only if an activity_actionbarhomeclick sub exists;
            // onOptionsItemSelected raises that event for android.R.id.home.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu. With no items, the method returns false
        // and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, and it is applied only
				        // to items with addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises <eventName>_click with the event name in lower case, passing the
			// item title as the first argument.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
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
	 * Holds the lower-cased event name of one menu item. A click always returns true, so Android
	 * treats it as handled.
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
		return recortesorteo.class;
	}
	/**
	 * Null means not yet looked up. The subExists result is cached on the first key event of this
	 * instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // With a keypress sub, Back on API 18 and above is handled on a later handler turn and
            // reported as consumed at once; whether the activity finishes is decided when the
            // runnable runs. Other keys are handled inline and fall through to the default only if
            // the sub returned false.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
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
         * A null or true result from activity_keypress means the key is consumed. False on Back
         * finishes the activity, and false on any other key returns false. For example, Back with
         * a handler returning false calls finish() and returns true.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key down, a null or true result consumes the key, and false passes it on to
			// the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent from here on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to report if afterFirstLayout never built _activity, or if another
        // instance is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (recortesorteo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (recortesorteo) Pause event (activity is not paused). **");
        // mostCurrent is still this instance here, so the pause event is raised with the finishing
        // flag as UserClosed. Only after that, and unless dontPause is set, is the instance marked
        // paused and mostCurrent cleared.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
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
        	// Resume is raised on a later handler turn through ResumeMessage, which holds only a
        	// weak reference to this instance.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs after onResume. It acts only if the instance it was built for is still mostCurrent, and
     * then unpauses and raises activity_resume for that instance's _activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            recortesorteo current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (recortesorteo) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA gets the full result first; the hook then receives only the request and result
		// codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are read as parallel arrays, so index i of one matches
        // index i of the other.
        for (int i = 0;i < permissions.length;i++) {
            // The event gets true for granted and false otherwise, one event per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Process-wide state kept across instances: the permission helper, the database connection that
 * _process_globals creates and _base_datos opens, its path and file name, and the id and name of
 * the chosen draw.
 */
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
public static String _nomsorteo = "";
/**
 * _numsorteo and _nomsorteo are set by _leesorteo, and again by _recortenumeros just before
 * RecorteNumero starts.
 */
public static int _numsorteo = 0;
/**
 * Holds "F" for a fixed amount or "P" for a percentage; _leesorteo and the two amount-type radio
 * handlers set it.
 */
public static String _vgtiporec = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonesso = null;
/**
 * One cursor wrapper shared by _cargalista, _leesorteo and _ftienenumeros. Each closes it before
 * returning, so their queries must not overlap.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtids = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnombres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtmontorecorte = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollviewso = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _tabladatos = null;
/**
 * Table geometry and colours, set in _globals and _cargalista. _getview and _numberofrows depend
 * on _numberofcolumns matching the number of labels in each row.
 */
public static int _numberofcolumns = 0;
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
 * Index of the row that is currently highlighted, or -1 for none.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtsirecorte = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtnorecorte = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtrecsorteo = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtrecnumero = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtfijo = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtporcentaje = null;
/**
 * Stored settings of the loaded draw: usaRecorte 0 means no cut, tipoRecorte 0 means per number,
 * and tipoMonto 0 means a fixed amount. _leesorteo reads them and _actualizasorteo writes them
 * with the same mapping.
 */
public static int _vgusarecorteind = 0;
public static int _vgtiporecorteind = 0;
public static int _vgtipomontoind = 0;
/**
 * A 0 or 1 flag that gates the recnumero and recsorteo handlers; see _leesorteo.
 */
public static int _vgindcambios = 0;
public static double _vgmontorecorte = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnactualizas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrecnumero = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltipomonto = null;
public b4a.example.dateutils _dateutils = null;
public com.galdaza.appsorteos.main _main = null;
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
public com.galdaza.appsorteos.restringe _restringe = null;
public com.galdaza.appsorteos.sorteos _sorteos = null;
public com.galdaza.appsorteos.httputils2service _httputils2service = null;
/**
 * Saves only when a draw is loaded, that is when edtids is not empty; otherwise it asks the user
 * to pick one.
 */
public static String _actualizadatosrec() throws Exception{
if ((mostCurrent._edtids.getText()).equals("") == false) { 
// The saved message is shown only when _actualizasorteo did not refuse the amount.
if ((_actualizasorteo()).equals("1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Datos salvados correctamente"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Favor seleccione un sorteo"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Reads the radio buttons and the amount field, validates them, and writes usaRecorte,
 * tipoRecorte, tipoMonto and montoRecorte for the draw id in edtids. Returns "1" when the row is
 * written and "0" when the values are refused.
 */
public static String  _actualizasorteo() throws Exception{
int _indupdate = 0;
int _miusarecorte = 0;
int _mitiporecorte = 0;
int _mitipomonto = 0;
// An empty amount becomes 0 so the parseDouble calls below get a number.
if ((mostCurrent._edtmontorecorte.getText()).equals("")) { 
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(0));
 };
// _indupdate drops to 0 when validation fails, which skips the update
_indupdate = (int) (1);
_miusarecorte = (int) (1);
// Choosing no cut forces per number and fixed, sets the amount to 0 and deletes the per-number
// rows. With amount 0 and No checked, neither refusal below can fire, so the header is always
// written as 0, 0, 0 and "0".
if (mostCurrent._rbtnorecorte.getChecked()) { 
mostCurrent._rbtrecnumero.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtfijo.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(0));
_sql1.ExecNonQuery2("DELETE FROM sorteoDetRecorte WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edtids.getText())}));
_miusarecorte = (int) (0);
 };
// Per number maps to 0 and whole draw to 1; fixed maps to 0 and percentage to 1.
if (mostCurrent._rbtrecnumero.getChecked()) { 
_mitiporecorte = (int) (0);
 }else {
_mitiporecorte = (int) (1);
 };
if (mostCurrent._rbtfijo.getChecked()) { 
_mitipomonto = (int) (0);
 }else {
_mitipomonto = (int) (1);
 };
// A value is refused in two cases: a percentage above 100, such as 150 with Porcentaje checked, or
// an amount of 0 or less with the whole-draw option checked. A positive fixed amount passes, and
// so does a per-number cut with 0.
if ((double)(Double.parseDouble(mostCurrent._edtmontorecorte.getText()))>0) { 
if (mostCurrent._rbtporcentaje.getChecked() && (double)(Double.parseDouble(mostCurrent._edtmontorecorte.getText()))>100) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Favor corregir el porcentaje a recortar"),anywheresoftware.b4a.keywords.Common.False);
_indupdate = (int) (0);
 };
 }else {
if (mostCurrent._rbtnorecorte.getChecked()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._rbtrecsorteo.getChecked()) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Favor corregir los datos"),anywheresoftware.b4a.keywords.Common.False);
_indupdate = (int) (0);
 };
 };
// A refused amount skips both the delete of the per-number rows and the header UPDATE.
if (_indupdate==1) { 
// A whole-draw cut replaces any per-number rows, so those rows are deleted before the header is
// updated.
if (_mitiporecorte==1) { 
_sql1.ExecNonQuery2("DELETE FROM sorteoDetRecorte WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._edtids.getText())}));
 };
// Every value is bound as a parameter; the amount is passed as the field's text, for example
// "12.5".
_sql1.ExecNonQuery2("UPDATE sorteoEnc SET usaRecorte = ?,                  tipoRecorte = ?,                  tipoMonto = ?,                  montoRecorte = ? WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.NumberToString(_miusarecorte)),(Object)(BA.NumberToString(_mitiporecorte)),(Object)(BA.NumberToString(_mitipomonto)),(Object)(mostCurrent._edtmontorecorte.getText()),(Object)(mostCurrent._edtids.getText())}));
 };
return BA.NumberToString(_indupdate);
}
/**
 * Builds the header row once; if _header is already initialized it returns at once. Label i sits
 * at x = i*_columnwidth and is tagged with its column index, so 3 columns of 240 px start at 0,
 * 240 and 480. The header is placed on the activity 66 dip from the top with _base's width, not
 * inside the scrolled panel.
 */
public static String  _agregaencabezadosv(String[] _t,anywheresoftware.b4a.objects.PanelWrapper _base) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
if (mostCurrent._header.IsInitialized()) { 
if (true) return "";};
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
{
final int step78 = 1;
final int limit78 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step78 > 0 && _i <= limit78) || (step78 < 0 && _i >= limit78); _i = ((int)(0 + _i + step78)) ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"header");
_lbl.setText(BA.ObjectToCharSequence(_t[_i]));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbl.setTextSize(_fontsize);
_lbl.setColor(_headercolor);
_lbl.setTextColor(_headerfontcolor);
_lbl.setTag((Object)(_i));
mostCurrent._header.AddView((android.view.View)(_lbl.getObject()),(int) (_i*_columnwidth),(int) (0),_columnwidth,_rowheight);
 }
};
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (66)),_base.getWidth(),_rowheight);
return "";
}
/**
 * Appends one row of labels to _base; a record whose length differs from _numberofcolumns is
 * logged and dropped. The row index is the current row count of _tabladatos, the panel _cargalista
 * passes. For example, the third record (r = 2) with 50 dip rows starts at 100 dip. Each label is
 * tagged with a sorteos._rowcol holding its row and column, which the cell handlers read.
 */
public static String  _agregaregistrosv(String[] _record,anywheresoftware.b4a.objects.PanelWrapper _base) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _r = 0;
int _i = 0;
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
if (_record.length!=_numberofcolumns) { 
anywheresoftware.b4a.keywords.Common.LogImpl("616515074","Error numero de valores.",0);
if (true) return "";
 };
_r = _numberofrows();
{
final int step92 = 1;
final int limit92 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step92 > 0 && _i <= limit92) || (step92 < 0 && _i >= limit92); _i = ((int)(0 + _i + step92)) ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"cell");
_lbl.setText(BA.ObjectToCharSequence(_record[_i]));
_lbl.setGravity(_alignment);
_lbl.setTextSize(_fontsize);
_lbl.setTextColor(_fontcolor);
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_rc.Initialize();
_rc.Col = _i;
_rc.Row = _r;
_lbl.setTag((Object)(_rc));
_base.AddView((android.view.View)(_lbl.getObject()),(int) (_i*_columnwidth),(int) (_r*_rowheight),_columnwidth,_rowheight);
 }
};
// The panel height grows to rows times row height; after three rows of 50 dip it is 150 dip.
_base.setHeight((int) ((_numberofrows())*_rowheight));
return "";
}
/**
 * Opens sorteos.db in the NucleoTCR folder under the external storage root, with the create flag
 * passed as true.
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
public static String  _btnactualizas_click() throws Exception{
_actualizadatosrec();
return "";
}
public static String  _btnrecnumero_click() throws Exception{
_recortenumeros();
return "";
}
/**
 * Rebuilds the table. It clears the panel, fixes 3 columns and splits the scroll view width
 * evenly, so 721 px gives 240 px per column with the fraction dropped. It then adds the header and
 * one row per sorteoEnc record.
 */
public static String  _cargalista() throws Exception{
String _minombre = "";
int _miidsorteo = 0;
int _miretorno = 0;
int _i = 0;
mostCurrent._tabladatos = mostCurrent._scrollviewso.getPanel();
_limpiasv(mostCurrent._tabladatos);
_numberofcolumns = (int) (3);
mostCurrent._tabladatos.setColor(_tablecolor);
_columnwidth = (int) (mostCurrent._scrollviewso.getWidth()/(double)_numberofcolumns);
_selectedrow = (int) (-1);
_agregaencabezadosv(new String[]{"Código","Nombre","Retorno"},(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._scrollviewso.getObject())));
// Of the selected columns, only id, nombre and vecesPaga are read, becoming Código, Nombre and
// Retorno; the cursor is closed after the loop.
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT id, nombre, observaciones, vecesPaga, estado, horaFin FROM sorteoEnc")));
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._registro.getRowCount()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
mostCurrent._registro.setPosition(_i);
_minombre = mostCurrent._registro.GetString("nombre");
_miidsorteo = mostCurrent._registro.GetInt("id");
_miretorno = mostCurrent._registro.GetInt("vecesPaga");
_agregaregistrosv(new String[]{BA.NumberToString(_miidsorteo),_minombre,BA.NumberToString(_miretorno)},mostCurrent._tabladatos);
 }
};
mostCurrent._registro.Close();
return "";
}
/**
 * Handles a tap on any cell: it highlights the row, reads the draw id from column 0 of that row
 * (the text "15" gives 15) and loads that draw. Cells from _agregaregistrosv always have Col 0 or
 * above, so the clearing branch runs only for a tag with a negative column.
 */
public static String  _cell_click() throws Exception{
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _myid = 0;
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (com.galdaza.appsorteos.sorteos._rowcol)(_lbl.getTag());
_selectrow(_rc.Row);
if (_rc.Col>=0) { 
_myid = 0;
_myid = (int)(Double.parseDouble(_getview(_rc.Row,(int) (0)).getText()));
_leesorteo(_myid);
 }else {
_limpiarsorteo();
 };
return "";
}
/**
 * A long press loads the draw the same way a tap does, but leaves the highlight unchanged.
 */
public static String  _cell_longclick() throws Exception{
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _myid = 0;
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_rc = (com.galdaza.appsorteos.sorteos._rowcol)(_lbl.getTag());
if (_rc.Col>=0) { 
_myid = (int)(Double.parseDouble(_getview(_rc.Row,(int) (0)).getText()));
_leesorteo(_myid);
 };
return "";
}
/**
 * Counts sorteoDetRecorte rows for the draw whose montoRecorte exceeds _montobuscado and returns
 * true when there is at least one. Passing 0, for example, tells whether any number has a positive
 * cut. It uses and closes the shared _registro cursor.
 */
public static boolean  _ftienenumeros(int _idsorteo,int _montobuscado) throws Exception{
int _mirows = 0;
_mirows = 0;
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT montoRecorte, numero FROM sorteoDetRecorte WHERE id = "+BA.NumberToString(_idsorteo)+" And montoRecorte > "+BA.NumberToString(_montobuscado))));
_mirows = mostCurrent._registro.getRowCount();
mostCurrent._registro.Close();
if (_mirows>0) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Cells are children of _tabladatos in row-major order, so with 3 columns the label for row 2,
 * column 1 is child 2*3+1 = 7. The header is not in this panel, so row 0 is the first data row.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(mostCurrent._tabladatos.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
if (true) return _lbl;
return null;
}
/**
 * Resets the per-instance views and table settings, then applies the table defaults: grey header
 * with white text, white table, black centred text of size 18, 50 dip rows and a light-grey
 * selection.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlbotonesso = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._edtids = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtnombres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtmontorecorte = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._scrollviewso = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_numberofcolumns = 0;
_rowheight = 0;
_columnwidth = 0;
_headercolor = 0;
_tablecolor = 0;
_fontcolor = 0;
_headerfontcolor = 0;
_fontsize = 0f;
_alignment = 0;
mostCurrent._tabladatos = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_selectedrow = 0;
_selectedrowcolor = 0;
_headercolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_tablecolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_headerfontcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontsize = (float) (18);
_alignment = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
mostCurrent._rbtsirecorte = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbtnorecorte = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbtrecsorteo = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbtrecnumero = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbtfijo = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbtporcentaje = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_vgusarecorteind = (int) (0);
_vgtiporecorteind = (int) (0);
_vgtipomontoind = (int) (0);
_vgindcambios = (int) (0);
_vgmontorecorte = 0;
mostCurrent._btnactualizas = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrecnumero = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbltipomonto = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Checks the cut option and enables the cut type, the amount type, the amount field and both
 * buttons; it does not choose which type is checked.
 */
public static String  _habilitarecorte() throws Exception{
mostCurrent._rbtsirecorte.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtrecsorteo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtfijo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtporcentaje.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnactualizas.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Loads one sorteoEnc row into the form and reflects its settings in the radio buttons. If no row
 * has that id, only the enabling at the top happens and the fields keep their old values.
 */
public static String  _leesorteo(int _idsorteo) throws Exception{
// Kept at 0 until the end, so the recnumero and recsorteo handlers do not clear the amount while
// the radio buttons are being set.
_vgindcambios = (int) (0);
mostCurrent._rbtnorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtsirecorte.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtrecsorteo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtfijo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtporcentaje.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._registro.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT id, nombre, usaRecorte, tipoRecorte, tipoMonto, montoRecorte FROM sorteoEnc WHERE id = "+BA.NumberToString(_idsorteo))));
if (mostCurrent._registro.getRowCount()>0) { 
mostCurrent._registro.setPosition((int) (0));
mostCurrent._edtids.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetInt("id")));
mostCurrent._edtnombres.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetString("nombre")));
// The id is read back from the field text, so _numsorteo always equals the id shown.
_numsorteo = (int)(Double.parseDouble(mostCurrent._edtids.getText()));
_nomsorteo = mostCurrent._edtnombres.getText();
_vgusarecorteind = mostCurrent._registro.GetInt("usaRecorte");
_vgtiporecorteind = mostCurrent._registro.GetInt("tipoRecorte");
_vgtipomontoind = mostCurrent._registro.GetInt("tipoMonto");
_vgmontorecorte = mostCurrent._registro.GetDouble("montoRecorte");
// usaRecorte 0 checks No, sets the amount to zero and disables every cut control and both buttons;
// any other value checks Si and enables them.
if (_vgusarecorteind==0) { 
mostCurrent._rbtnorecorte.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(0));
mostCurrent._rbtrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbtrecsorteo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbtfijo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbtporcentaje.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnactualizas.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._rbtsirecorte.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtrecsorteo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtfijo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtporcentaje.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnactualizas.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_vgtipomontoind==0) { 
mostCurrent._rbtfijo.setChecked(anywheresoftware.b4a.keywords.Common.True);
_vgtiporec = "F";
 }else {
mostCurrent._rbtporcentaje.setChecked(anywheresoftware.b4a.keywords.Common.True);
_vgtiporec = "P";
 };
// Per number (0) shows amount 0, locks the field and shows the per-number button; whole draw shows
// the stored amount, unlocks the field and hides that button.
if (_vgtiporecorteind==0) { 
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(0));
mostCurrent._rbtrecnumero.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnrecnumero.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// The stored amount is shown with at least 1 integer digit, up to 2 decimals and no grouping
// separators, so 1234.5 reads as 1234.5 and Double.parseDouble can read it back on save.
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_vgmontorecorte,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._rbtrecsorteo.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnrecnumero.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
mostCurrent._registro.Close();
_vgindcambios = (int) (1);
return "";
}
/**
 * Empties the form, sets the radio buttons back to no cut and a fixed amount, and disables both
 * buttons.
 */
public static String  _limpiarsorteo() throws Exception{
mostCurrent._edtids.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtnombres.setText(BA.ObjectToCharSequence(""));
mostCurrent._rbtnorecorte.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbtrecsorteo.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbtfijo.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(""));
mostCurrent._btnactualizas.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Removes children from the last index down to 0, so each index passed to RemoveViewAt still
 * exists. It then sets the height to zero and clears the selected row.
 */
public static String  _limpiasv(anywheresoftware.b4a.objects.PanelWrapper _base) throws Exception{
int _i = 0;
{
final int step157 = -1;
final int limit157 = (int) (0);
for (_i = (int) (_base.getNumberOfViews()-1) ; (step157 > 0 && _i <= limit157) || (step157 < 0 && _i >= limit157); _i = ((int)(0 + _i + step157)) ) {
_base.RemoveViewAt(_i);
 }
};
_base.setHeight((int) (0));
_selectedrow = (int) (-1);
return "";
}
/**
 * Integer row count: 9 cell labels with 3 columns give 3, and a partial row is dropped by the int
 * cast.
 */
public static int  _numberofrows() throws Exception{
if (true) return (int) (mostCurrent._tabladatos.getNumberOfViews()/(double)_numberofcolumns);
return 0;
}
/**
 * Creates the shared SQL object that _base_datos later checks with IsInitialized, and clears the
 * draw id and name.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sqldatabasepath = "";
_sqldatebasename = "";
_nomsorteo = "";
_numsorteo = (int) (0);
_vgtiporec = "";
return "";
}
/**
 * Only the button that becomes checked updates _vgtiporec; the unchecked event is ignored.
 */
public static String  _rbtfijo_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_vgtiporec = "F";
 };
return "";
}
/**
 * Acts only when the loaded draw has usaRecorte 0, disabling the cut controls again. For a draw
 * that has a cut, choosing No leaves the controls enabled until the save.
 */
public static String  _rbtnorecorte_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
if (_vgusarecorteind==0) { 
mostCurrent._rbtnorecorte.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(0));
mostCurrent._rbtrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbtrecsorteo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbtfijo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbtporcentaje.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnactualizas.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnrecnumero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _rbtporcentaje_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_vgtiporec = "P";
 };
return "";
}
/**
 * After a load (_vgindcambios is 1), per number clears and locks the amount, shows the per-number
 * button and hides the amount-type label; _rbtrecsorteo_checkedchange does the reverse and unlocks
 * the field.
 */
public static String  _rbtrecnumero_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
if (_vgindcambios==1) { 
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnrecnumero.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbltipomonto.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _rbtrecsorteo_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
if (_vgindcambios==1) { 
mostCurrent._edtmontorecorte.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbltipomonto.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtmontorecorte.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnrecnumero.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _rbtsirecorte_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_habilitarecorte();
 };
return "";
}
/**
 * Saves the form first, then stores the draw id and name in the static fields and starts
 * RecorteNumero. The start does not depend on whether the save was refused.
 */
public static String  _recortenumeros() throws Exception{
if ((mostCurrent._edtids.getText()).equals("") == false) { 
_actualizadatosrec();
_numsorteo = (int)(Double.parseDouble(mostCurrent._edtids.getText()));
_nomsorteo = mostCurrent._edtnombres.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("RecorteNumero"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione el sorteo a recortar"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Clears the highlight of the previous row, when _selectedrow is not -1, by making its cells
 * transparent, then colours every cell of the new row. _selectedrow must point at a row that still
 * exists, which _limpiasv ensures by resetting it to -1.
 */
public static String  _selectrow(int _row) throws Exception{
int _i = 0;
if (_selectedrow>-1) { 
{
final int step23 = 1;
final int limit23 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23)) ) {
_getview(_selectedrow,_i).setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 }
};
 };
_selectedrow = _row;
{
final int step30 = 1;
final int limit30 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30); _i = ((int)(0 + _i + step30)) ) {
_getview(_row,_i).setColor(_selectedrowcolor);
 }
};
return "";
}
/**
 * Replaces the text of the one cell that _getview finds.
 */
public static String  _setcell(int _row,int _col,String _text) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_text));
return "";
}

/**
 * Calls initializeProcessGlobals on the class named <package>.main by reflection; any failure is
 * rethrown as an unchecked exception.
 */
public static void initializeProcessGlobals() {
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * The database is opened first and the layout loaded before _cargalista, which needs _sql1 and the
 * scroll view's width. The amount field accepts decimal numbers only. Setting _vgindcambios to 1
 * last turns on the radio handlers.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
_base_datos();
mostCurrent._activity.LoadLayout("lay_RecorteSorteo",mostCurrent.activityBA);
_cargalista();
mostCurrent._edtmontorecorte.setInputType(mostCurrent._edtmontorecorte.INPUT_TYPE_DECIMAL_NUMBERS);
mostCurrent._bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"none.png");
_vgindcambios = (int) (1);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Record for one sorteoEnc row, with the same columns _cargalista selects; Initialize marks it
 * initialized and sets empty defaults.
 */
public static class _regsorteo_tipor{
public boolean IsInitialized;
public int idS;
public String nombreS;
public String observacionesS;
public int vecesPagaS;
public int estadoS;
public String horaFinS;
public void Initialize() {
IsInitialized = true;
idS = 0;
nombreS = "";
observacionesS = "";
vecesPagaS = 0;
estadoS = 0;
horaFinS = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Holds a row and column pair; Initialize zeroes both and marks it initialized.
 */
public static class _rowcolr{
public boolean IsInitialized;
public int Row;
public int Col;
public void Initialize() {
IsInitialized = true;
Row = 0;
Col = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
