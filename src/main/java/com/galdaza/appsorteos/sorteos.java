/*
 * Runs the screen that keeps draw records in a local SQLite database. It lists the sorteoEnc rows
 * in a scrollable three-column grid of labels, loads a tapped row into edit fields, and inserts,
 * updates or deletes records from those fields. onCreate builds the process-wide BA once, shows a
 * BALayout and polls with WaitForLayout until the layout has a width. afterFirstLayout then
 * creates the activity BA and raises globals, then activity_create, then activity_resume. The
 * static handlers reach their widgets through mostCurrent. The grid's geometry is shared static
 * state, and each cell's row and column are worked out from its child index.
 */
package com.galdaza.appsorteos;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class sorteos extends  AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; deferred
	 * runnables compare against it so that work meant for an older instance is dropped.
	 */
	public static sorteos mostCurrent;
	/**
	 * Static flag reset on each onCreate and set once WaitForLayout sees a non-zero width; it
	 * stops the first-layout setup from running twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised; it is passed as the firsttime
	 * argument, and the SHELL event fires only while it is true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created only when null, so it outlives recreated instances; every hook and event in this
	 * class goes through it.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout runs; onResume uses that null to tell an instance still waiting
	 * for layout apart from a real resume.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Created lazily by addMenuItem; while it is null, onCreateOptionsMenu returns false and no
	 * menu is shown.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing; a later onCreate finishes it if it
     * is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Boolean rather than boolean so that null can mean the sub lookup has not been done yet; the
     * first key press fills it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
    /**
     * Tag attached to each grid cell label, so click handlers can turn the tapped label back into
     * its grid row and column.
     */
    public static class _rowcol{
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
/**
 * Record shape whose fields match the sorteoEnc columns read by _cargalista; Initialize sets every
 * field to zero or an empty string and marks it initialized.
 */
public static class _regsorteo_tipo{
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA, loads its handler table from this
		// class and records the display density that BALayout uses for scaling.
		if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.galdaza.appsorteos", "com.galdaza.appsorteos.sorteos");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sorteos).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Cleared so that the shared process BA stops pointing at the old instance's BA;
        // afterFirstLayout sets it again for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout runs the first-layout setup for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted after 5 ms only when startFromActivity returns true; in the other case this
        // method does not post it itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on BA.handler until the layout has been measured. For example, a first run
	 * that sees width 0 reposts itself; a later run that sees width 1080 pins the layout params to
	 * the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Once the flag is set, any extra run still queued does nothing.
			if (afterFirstLayout)
				return;
            // mostCurrent is null after onPause, so polling stops for a paused activity.
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, so the layout keeps the size it had
			// when the setup ran.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this one does no setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galdaza.appsorteos", "com.galdaza.appsorteos.sorteos");
        
        // Held through a WeakReference, so the shared process BA does not keep this activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from 0 before this instance creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galdaza.appsorteos.sorteos", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run first, then this activity's globals, so _globals has built fresh
        // widget wrappers before _activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (sorteos) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later recreations pass false to activity_create.
		isFirst = false;
		// Checked again after activity_create; if another instance became current meanwhile, this
		// one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sorteos) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later, so menu items
        // added during activity_create are built into the menu; failures are only printed.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                java.lang.reflect.Method m = Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class);
                m.invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // If a hook returns true, it has built the menu, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null) 
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown in the action bar through a reflective
                    // setShowAsAction call; on older APIs they stay in the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click raises "<name>_click" in
			// lowercase.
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
        // The hook's result is ignored; the menu is always shown.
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
       // The event is raised only when a handler exists, which saves a dispatch on each focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as the sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return sorteos.class;
	}
	/**
	 * Runs the activity_keypress handler either at once or later through BA.handler, with kc
	 * holding the key code for the later case.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler consumes the key. A false result for the back key
		 * finishes the activity and still returns true. Any other false result returns false, so
		 * the caller passes the key to the superclass.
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
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)  {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The sub lookup is done once and cached for the life of this instance.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is posted to the handler and reported as handled at
			// once, so the keypress handler runs after onKeyDown returns. Other keys run
			// synchronously.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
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
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event)  {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same caching as onKeyDown, here for activity_keyup; a null or true result from the
		// handler consumes the key.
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
		// Stores the new intent, so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null while the create is still waiting for layout, so there is nothing to
        // pause yet.
        if (_activity == null)
            return;
        // An instance that is no longer current was already handled when the newer one took over.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (sorteos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (sorteos) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and unpaused even though activity_pause
        // was raised.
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
		// Clearing it means the next onCreate finds no older instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised here, so it runs after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * mostCurrent when the message runs; it checks again after logging.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            sorteos mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (sorteos) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The result goes to processBA first; the hook then receives only the request and result
         // codes, not the data.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which reaches _globals in this class, to reset the
		// per-activity fields.
		processBA.raiseEvent2(null, true, "globals", false, null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Assumes grantResults has an entry for each index of permissions. For example, two
        // permissions with only the first granted raise two events, with the arguments (first,
        // true) and (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each permission raises its own event.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);            
        }
        
    }
    /**
     * Looks up the main class of the app package by reflection and calls its static
     * initializeProcessGlobals. Any failure is rethrown unchecked, so the activity create fails.
     */
    public static void initializeProcessGlobals() {
    	try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimeperm = null;
/**
 * One database connection for the whole process; _process_globals creates the wrapper and
 * _base_datos opens it.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static String _sqldatabasepath = "";
public static String _sqldatebasename = "";
/**
 * _nomsorteo and _numsorteo are set by _restriccionsorteo just before the Restringe activity
 * starts.
 */
public static String _nomsorteo = "";
public static int _numsorteo = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbotonesso = null;
/**
 * One cursor shared by every query method; each method that opens it also closes it before
 * returning.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _registro = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtids = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtnombres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtobservs = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtretornos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edthoras = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtretornor = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtpcom = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnestados = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollviewso = null;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
/**
 * Inner panel of the scroll view, holding the cells in row-major order with exactly
 * _numberofcolumns children per row; _getview and _numberofrows depend on that layout.
 */
public anywheresoftware.b4a.objects.PanelWrapper _tabladatos = null;
/**
 * Grid geometry shared by every grid method: _cargalista sets the column count and width, and
 * _globals sets the row height.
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
 * Index of the highlighted row, or -1 when no row is highlighted.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
/**
 * When checked, a record is saved with tipo 1 and the second return field is shown and required.
 */
public de.amberhome.objects.appcompat.ACSwitchCompatWrapper _swtesreventados = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblretrev = null;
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
public com.galdaza.appsorteos.recortesorteo _recortesorteo = null;
public com.galdaza.appsorteos.restringe _restringe = null;
public com.galdaza.appsorteos.httputils2service _httputils2service = null;

/**
 * Order matters here. The database is opened before the layout loads, and the layout must be
 * loaded before _cargalista reads the scroll view width and _comboestadosorteo fills the spinner.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_base_datos();
mostCurrent._activity.LoadLayout("lay_svSorteos",mostCurrent.activityBA);
_cargalista();
_comboestadosorteo();
// numeric input with decimal and sign flags
mostCurrent._edtretornos.setInputType((int) (12290));
mostCurrent._edtretornor.setInputType((int) (12290));
mostCurrent._edtpcom.setInputType((int) (12290));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// The bitmap loaded here is used as the icon of the time dialog in _btnhoras_click.
mostCurrent._bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"none.png");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds the header only once. If it already exists the method returns, so reloading the list does
 * not add a second header. Each label sits at x = column × _columnwidth; with a width of 333 the
 * three labels start at 0, 333 and 666.
 */
public static String  _agregaencabezadosv(String[] _lalstrings,anywheresoftware.b4a.objects.PanelWrapper _lpanelsv) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblnewheader = null;
int _linp = 0;
if (mostCurrent._header.IsInitialized()) { 
if (true) return "";};
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
{
final int step5 = 1;
final int limit5 = (int) (_numberofcolumns-1);
for (_linp = (int) (0) ; (step5 > 0 && _linp <= limit5) || (step5 < 0 && _linp >= limit5); _linp = ((int)(0 + _linp + step5)) ) {
_lblnewheader = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnewheader.Initialize(mostCurrent.activityBA,"header");
_lblnewheader.setText(BA.ObjectToCharSequence(_lalstrings[_linp]));
_lblnewheader.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lblnewheader.setTextSize(_fontsize);
_lblnewheader.setColor(_headercolor);
_lblnewheader.setTextColor(_headerfontcolor);
_lblnewheader.setTag((Object)(_linp));
mostCurrent._header.AddView((android.view.View)(_lblnewheader.getObject()),(int) (_linp*_columnwidth),(int) (0),_columnwidth,_rowheight);
 }
};
// The header is added to the activity itself, 66 dip from the top, as wide as the given panel and
// one row high, so it does not scroll with the rows.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (66)),_lpanelsv.getWidth(),_rowheight);
return "";
}
/**
 * Adds one row of cells below the rows already present. If the number of values differs from
 * _numberofcolumns, the method only logs the error and adds nothing.
 */
public static String  _agregaregistrosv(String[] _values,anywheresoftware.b4a.objects.PanelWrapper _lpanelsv) throws Exception{
int _i = 0;
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnewitem = null;
int _rownm = 0;
if (_values.length!=_numberofcolumns) { 
anywheresoftware.b4a.keywords.Common.LogImpl("619922946","Error numero de valores.",0);
if (true) return "";
 };
// The row index comes from _tabladatos no matter which panel is passed, so callers pass
// _tabladatos. For example, 6 children with 3 columns gives row 2.
_rownm = _numberofrows();
{
final int step5 = 1;
final int limit5 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_lblnewitem = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnewitem.Initialize(mostCurrent.activityBA,"cell");
_lblnewitem.setText(BA.ObjectToCharSequence(_values[_i]));
_lblnewitem.setGravity(_alignment);
_lblnewitem.setTextSize(_fontsize);
_lblnewitem.setTextColor(_fontcolor);
_rc.Initialize();
_rc.Col = _i;
_rc.Row = _rownm;
// The _rowcol tag lets _cell_click find this label's row and column later.
_lblnewitem.setTag((Object)(_rc));
_lpanelsv.AddView((android.view.View)(_lblnewitem.getObject()),(int) (_i*_columnwidth),(int) (_rownm*_rowheight),_columnwidth,_rowheight);
 }
};
// The panel height grows to cover every row, so the scroll view can scroll to the last one; after
// the row above it is 3 × _rowheight.
_lpanelsv.setHeight((int) (_rowheight*_numberofrows()));
return "";
}
/**
 * Points the connection at sorteos.db in a NucleoTCR folder under the external storage root; the
 * True argument asks the SQL wrapper to create the file if it is missing.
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
 * Needs a record loaded into the form. A record that appears in sorteoHist is refused. Otherwise
 * the user must confirm, and then the detail rows are deleted before the header row, the list is
 * reloaded and the form is cleared.
 */
public static String  _borrasorteo() throws Exception{
int _respuesta = 0;
if ((mostCurrent._edtids.getText()).equals("") == false) { 
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT idSorteo FROM sorteoHist WHERE idSorteo = ?",new String[]{mostCurrent._edtids.getText()})));
if (mostCurrent._registro.getRowCount()>0) { 
mostCurrent._registro.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El sorteo "+mostCurrent._edtnombres.getText()+" no se puede borrar"),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._registro.Close();
// Msgbox2 waits for the answer, so the delete runs only after the user chooses Si.
_respuesta = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Desea borrar el sorteo "+mostCurrent._edtnombres.getText()+"?"),BA.ObjectToCharSequence(" A T E N C I O N"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_respuesta==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Borrando sorteo no. "+mostCurrent._edtids.getText()),anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery2("DELETE FROM sorteoDet WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edtids.getText()}));
_sql1.ExecNonQuery2("DELETE FROM sorteoEnc WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._edtids.getText()}));
_cargalista();
_limpiarsorteo();
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione el sorteo a borrar"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Saves the form; _incsorteo chooses between insert and update from the id field.
 */
public static String  _btnactualizas_click() throws Exception{
_incsorteo();
return "";
}
public static String  _btnborras_click() throws Exception{
_borrasorteo();
return "";
}
/**
 * Opens a 24-hour time dialog preset to the current hour and minute. The chosen hour and minute
 * each go through _rellenocero with width 2 and are joined with a colon into the time field.
 */
public static String  _btnhoras_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _td = null;
_td = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_td.setHour(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_td.setMinute(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
// the dialog result is not used; the chosen time is read from the dialog below
BA.NumberToString(_td.Show("Seleccione la hora","Hora","Si","Cancelar","No",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._bmp.getObject())));
mostCurrent._edthoras.setText(BA.ObjectToCharSequence(mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_td.getHour()),(int) (2),BA.ObjectToChar("I"))+":"+mostCurrent._f._rellenocero(mostCurrent.activityBA,BA.NumberToString(_td.getMinute()),(int) (2),BA.ObjectToChar("I"))));
return "";
}
public static String  _btnlimpias_click() throws Exception{
_limpiarsorteo();
return "";
}
public static String  _btnrestringes_click() throws Exception{
_restriccionsorteo();
return "";
}
/**
 * Rebuilds the grid from all sorteoEnc rows. It clears the panel, sets 3 columns whose width is
 * the scroll view width divided by 3, clears the selection, and adds the header once. Each record
 * then gets one row showing its id, name and vecesPaga.
 */
public static String  _cargalista() throws Exception{
String[] _strarray = null;
int _linp = 0;
int _idd = 0;
String _nombred = "";
int _retornos = 0;
mostCurrent._tabladatos = mostCurrent._scrollviewso.getPanel();
_limpiasv(mostCurrent._tabladatos);
_numberofcolumns = (int) (3);
mostCurrent._tabladatos.setColor(_tablecolor);
// Integer width: a 1000-pixel-wide view gives 333 per column, so the third column ends at 999.
_columnwidth = (int) (mostCurrent._scrollviewso.getWidth()/(double)_numberofcolumns);
_selectedrow = (int) (-1);
_strarray = new String[]{"Código","Nombre","Retorno"};
_agregaencabezadosv(_strarray,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._scrollviewso.getObject()))));
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id, nombre, observaciones, vecesPaga, estado, horaFin FROM sorteoEnc")));
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._registro.getRowCount()-1);
for (_linp = (int) (0) ; (step6 > 0 && _linp <= limit6) || (step6 < 0 && _linp >= limit6); _linp = ((int)(0 + _linp + step6)) ) {
mostCurrent._registro.setPosition(_linp);
_idd = mostCurrent._registro.GetInt("id");
_nombred = mostCurrent._registro.GetString("nombre");
_retornos = mostCurrent._registro.GetInt("vecesPaga");
_agregaregistrosv(new String[]{BA.NumberToString(_idd),_nombred,BA.NumberToString(_retornos)},mostCurrent._tabladatos);
 }
};
mostCurrent._registro.Close();
return "";
}
/**
 * Turns the tapped label's tag into a row, highlights that row, then reads the id from that row's
 * column 0. For example, a tap on row 2 reads cell index 6; its text "7" is parsed and record 7 is
 * loaded.
 */
public static String  _cell_click() throws Exception{
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_rc = (com.galdaza.appsorteos.sorteos._rowcol)(_cell.getTag());
_selectrow(_rc.Row);
if (_rc.Col>=0) { 
_leesorteo((int) (Double.parseDouble(_getview(_rc.Row,(int) (0)).getText())));
 }else {
_limpiarsorteo();
 };
return "";
}
/**
 * Loads the tapped row's record like _cell_click but leaves the highlight as it is.
 */
public static String  _cell_longclick() throws Exception{
com.galdaza.appsorteos.sorteos._rowcol _rc = null;
anywheresoftware.b4a.objects.LabelWrapper _cell = null;
_rc = new com.galdaza.appsorteos.sorteos._rowcol();
_cell = new anywheresoftware.b4a.objects.LabelWrapper();
_cell = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_rc = (com.galdaza.appsorteos.sorteos._rowcol)(_cell.getTag());
if (_rc.Col>=0) { 
_leesorteo((int) (Double.parseDouble(_getview(_rc.Row,(int) (0)).getText())));
 };
return "";
}
/**
 * The spinner index is saved as estado and read back with setSelectedIndex, so the order Activo =
 * 0, Inactivo = 1 must not change.
 */
public static String  _comboestadosorteo() throws Exception{
mostCurrent._spnestados.Clear();
mostCurrent._spnestados.Add("Activo");
mostCurrent._spnestados.Add("Inactivo");
mostCurrent._spnestados.setSelectedIndex((int) (0));
return "";
}
/**
 * Finds a cell by its child index row × _numberofcolumns + col; with 3 columns, row 2 column 1 is
 * child 7.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblview = null;
_lblview = new anywheresoftware.b4a.objects.LabelWrapper();
_lblview = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._tabladatos.GetView((int) (_row*_numberofcolumns+_col)).getObject())));
return _lblview;
}
/**
 * Creates fresh widget wrappers for this activity instance and then sets the grid defaults: rows
 * 50 dip high, font size 18, gray header with white text, black text on white, and light gray for
 * the selected row.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlbotonesso = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._registro = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._edtids = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtnombres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtobservs = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtretornos = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edthoras = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtretornor = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtpcom = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._spnestados = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._scrollviewso = new anywheresoftware.b4a.objects.ScrollViewWrapper();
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
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_tablecolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_headerfontcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontsize = (float) (18);
_alignment = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
mostCurrent._swtesreventados = new de.amberhome.objects.appcompat.ACSwitchCompatWrapper();
mostCurrent._lblretrev = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Validates and saves the form. A name and a return value are always required, and the second
 * return is required too when the switch is on. An empty commission becomes 0, an empty time
 * becomes "23:59", and with the switch off the second return is forced to 0 and tipo to 0.
 */
public static String  _incsorteo() throws Exception{
String _nombred = "";
String _com = "";
int _estado = 0;
int _retorno = 0;
double _pcom = 0;
int _ultimo = 0;
int _retornor = 0;
String _horafin = "";
int _id = 0;
int _linp = 0;
int _tipo = 0;
if ((mostCurrent._edtnombres.getText()).equals("") == false && (mostCurrent._edtretornos.getText()).equals("") == false && (mostCurrent._swtesreventados.getChecked() == false || (mostCurrent._edtretornor.getText()).equals("") == false)) { 
_nombred = mostCurrent._edtnombres.getText();
_com = mostCurrent._edtobservs.getText();
_estado = mostCurrent._spnestados.getSelectedIndex();
// The text is parsed as a double and truncated, so "2.5" is stored as 2.
_retorno = (int) (Double.parseDouble(mostCurrent._edtretornos.getText()));
if ((mostCurrent._edtpcom.getText()).equals("")) { 
_pcom = 0;}
else {
_pcom = Double.parseDouble(mostCurrent._edtpcom.getText());};
if ((mostCurrent._edtretornor.getText()).equals("")) { 
_retornor = (int) (0);}
else {
_retornor = (int) (Double.parseDouble(mostCurrent._edtretornor.getText()));};
if ((mostCurrent._edthoras.getText()).equals("")) { 
_horafin = "23:59";}
else {
_horafin = mostCurrent._edthoras.getText();};
if (mostCurrent._swtesreventados.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_tipo = (int) (1);
 }else {
_retornor = (int) (0);
_tipo = (int) (0);
 };
// A non-empty id field means the record exists and is updated; in that case only the update path
// sets the spinner's estado.
if ((mostCurrent._edtids.getText()).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Actualizando sorteo no. "+mostCurrent._edtids.getText()),anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery2("UPDATE sorteoEnc SET nombre = ?,                     observaciones = ?,                     vecesPaga = "+BA.NumberToString(_retorno)+",                     vecesRPaga = "+BA.NumberToString(_retornor)+",                     estado = "+BA.NumberToString(_estado)+",                      horaFin = ?,                      comisionVentas = "+BA.NumberToString(_pcom)+",                     tipo = "+BA.NumberToString(_tipo)+" WHERE id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_nombred,_com,_horafin,mostCurrent._edtids.getText()}));
 }else {
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id FROM sorteoEnc ORDER BY id")));
// ids are ordered, so the last row holds the highest id
if (mostCurrent._registro.getRowCount()>0) { 
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._registro.getRowCount()-1);
for (_linp = (int) (0) ; (step10 > 0 && _linp <= limit10) || (step10 < 0 && _linp >= limit10); _linp = ((int)(0 + _linp + step10)) ) {
mostCurrent._registro.setPosition(_linp);
_id = mostCurrent._registro.GetInt("id");
 }
};
 }else {
_id = (int) (0);
 };
mostCurrent._registro.Close();
_ultimo = (int) (_id+1);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Incluyendo sorteo no. "+BA.NumberToString(_ultimo)),anywheresoftware.b4a.keywords.Common.False);
// New records are always inserted with estado 0, whatever the spinner shows.
_sql1.ExecNonQuery2("INSERT INTO sorteoEnc (id, nombre, observaciones, horaFin, vecesPaga, vecesRPaga, comisionVentas, estado, tipo) VALUES("+BA.NumberToString(_ultimo)+",?,?,?,"+BA.NumberToString(_retorno)+","+BA.NumberToString(_retornor)+","+BA.NumberToString(_pcom)+","+BA.NumberToString(0)+","+BA.NumberToString(_tipo)+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_nombred,_com,_horafin}));
 };
// The grid is reloaded and the form cleared after either path, so the next save starts as an
// insert.
_cargalista();
_limpiarsorteo();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Favor completar los datos para el sorteo."),BA.ObjectToCharSequence("Faltan datos."),mostCurrent.activityBA);
 };
return "";
}
/**
 * Fills the form from the record with the given id. It expects that id to exist, and callers pass
 * an id read from the grid.
 */
public static String  _leesorteo(int _idxclicksv) throws Exception{
mostCurrent._registro = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT id, nombre, observaciones, vecesPaga, vecesRPaga, horaFin, comisionVentas, estado, tipo  FROM sorteoEnc where id = "+BA.NumberToString(_idxclicksv))));
mostCurrent._registro.setPosition((int) (0));
mostCurrent._edtids.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetInt("id")));
mostCurrent._edtnombres.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetString("nombre")));
mostCurrent._edtobservs.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetString("observaciones")));
// estado is used directly as the spinner index, matching the order set in _comboestadosorteo.
mostCurrent._spnestados.setSelectedIndex(mostCurrent._registro.GetInt("estado"));
mostCurrent._edtretornos.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetInt("vecesPaga")));
mostCurrent._edtretornor.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetInt("vecesRPaga")));
mostCurrent._edthoras.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetString("horaFin")));
mostCurrent._edtpcom.setText(BA.ObjectToCharSequence(mostCurrent._registro.GetString("comisionVentas")));
// Only tipo 1 shows the second return label and field; any other value hides them and empties the
// field.
if (mostCurrent._registro.GetInt("tipo")==1) { 
mostCurrent._swtesreventados.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblretrev.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtretornor.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._swtesreventados.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblretrev.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtretornor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtretornor.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._registro.Close();
return "";
}
/**
 * Puts the form back into insert mode: an empty id field makes the next save insert a new record.
 */
public static String  _limpiarsorteo() throws Exception{
mostCurrent._edtids.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtnombres.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtobservs.setText(BA.ObjectToCharSequence(""));
mostCurrent._spnestados.setSelectedIndex((int) (0));
mostCurrent._edtretornos.setText(BA.ObjectToCharSequence(""));
mostCurrent._edthoras.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblretrev.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._swtesreventados.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtretornor.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtretornor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtpcom.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtnombres.RequestFocus();
return "";
}
/**
 * Removes the children from last to first, so each removal leaves the indices still to be removed
 * unchanged; it then collapses the panel and clears the selection.
 */
public static String  _limpiasv(anywheresoftware.b4a.objects.PanelWrapper _lpanelsv) throws Exception{
int _i = 0;
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (_lpanelsv.getNumberOfViews()-1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_lpanelsv.RemoveViewAt(_i);
 }
};
_lpanelsv.setHeight((int) (0));
_selectedrow = (int) (-1);
return "";
}
/**
 * The count is truncated: 9 cells with 3 columns gives 3 rows. The header is not in this panel, so
 * it is not counted.
 */
public static int  _numberofrows() throws Exception{
return (int) (mostCurrent._tabladatos.getNumberOfViews()/(double)_numberofcolumns);
}
/**
 * Runs once per process and creates the permissions helper and the SQL wrapper that _base_datos
 * later opens.
 */
public static String  _process_globals() throws Exception{
_runtimeperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sqldatabasepath = "";
_sqldatebasename = "";
_nomsorteo = "";
_numsorteo = 0;
return "";
}
/**
 * Passes the loaded record's id and name to the Restringe activity through the static fields; it
 * needs a record loaded into the form.
 */
public static String  _restriccionsorteo() throws Exception{
if ((mostCurrent._edtids.getText()).equals("") == false) { 
_numsorteo = (int) (Double.parseDouble(mostCurrent._edtids.getText()));
_nomsorteo = mostCurrent._edtnombres.getText();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Restringe");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Seleccione el sorteo a restringir"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _selectrow(int _row) throws Exception{
int _i = 0;
// clear the previous selection
if (_selectedrow>-1) { 
{
// Each cell of the old row is made transparent again before the new row is colored.
final int step3 = 1;
final int limit3 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_getview(_selectedrow,_i).setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 }
};
 };
// Stored before coloring, so the next call knows which row to clear.
_selectedrow = _row;
{
final int step7 = 1;
final int limit7 = (int) (_numberofcolumns-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_getview(_row,_i).setColor(_selectedrowcolor);
 }
};
return "";
}
public static String  _setcell(int _row,int _col,String _value) throws Exception{
// Uses the same child-index mapping as _getview.
_getview(_row,_col).setText(BA.ObjectToCharSequence(_value));
return "";
}
/**
 * Shows or hides the second return label and field as the switch changes; the values are read when
 * _incsorteo saves.
 */
public static String  _swtesreventados_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._lblretrev.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtretornor.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lblretrev.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtretornor.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
