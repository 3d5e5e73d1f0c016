// Part of the B4A stand-ins: LoadLayout for activities and panels, and the view event wiring.
// A layout is res/layout/<name lower-cased>.xml; each view the code uses carries
// android:tag="<b4a name>". Loading inflates it into the target, binds the module's fields
// _<name>, wires the <name>_... events and runs the designer script designerscripts.LS_<name>.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

@SuppressWarnings("deprecation")
public final class LayoutLoader {
    private LayoutLoader() {
    }

    /** Loads layout name into target (the activity's BALayout or a panel). */
    public static void load(BA ba, ViewGroup target, String name) {
        Context ctx = ba.context;
        String lname = name.toLowerCase(Locale.ROOT);
        // Layouts come from Android layout resources here, where B4A reads the .bal files that its
        // designer writes into the assets.
        int id = ctx.getResources().getIdentifier(lname, "layout", ctx.getPackageName());
        if (id == 0) {
            throw new RuntimeException("Layout not found: " + name);
        }
        int before = target.getChildCount();
        LayoutInflater.from(ctx).inflate(id, target, true);
        if (target.getChildCount() == before + 1) {
            // the root fills the target
            View root = target.getChildAt(before);
            ViewGroup.LayoutParams lp = target instanceof AbsoluteLayout
                    ? new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 0)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(lp);
        }
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids =
                new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
        for (int i = before; i < target.getChildCount(); i++) {
            bind(ba, target.getChildAt(i), ids);
        }
        runScript(ba, target, lname, ids);
    }

    private static void bind(BA ba, View view, Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids) {
        Object tag = view.getTag();
        if (tag instanceof String && !((String) tag).isEmpty()) {
            String name = ((String) tag).toLowerCase(Locale.ROOT);
            Object fieldWrapper = bindField(ba.activity, name, view);
            ViewWrapper<?> vw = fieldWrapper instanceof ViewWrapper
                    ? (ViewWrapper<?>) fieldWrapper : wrapperFor(view);
            wireEvents(ba, view, name);
            useAsActionBar(ba.activity, view);
            ids.put(name, new LayoutBuilder.ViewWrapperAndAnchor(vw));
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                bind(ba, g.getChildAt(i), ids);
            }
        }
    }

    /** The layout's toolbar is the activity's action bar, so that the options menu shows on it. */
    private static void useAsActionBar(Activity activity, View view) {
        if (view instanceof androidx.appcompat.widget.Toolbar
                && activity instanceof androidx.appcompat.app.AppCompatActivity
                && ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() == null) {
            CharSequence title = ((androidx.appcompat.widget.Toolbar) view).getTitle();
            ((androidx.appcompat.app.AppCompatActivity) activity).setSupportActionBar((androidx.appcompat.widget.Toolbar) view);
            activity.setTitle(title);
        }
    }

    /** Sets the module's field _name (a wrapper) to a new wrapper of view; returns it or null. */
    @SuppressWarnings("unchecked")
    private static Object bindField(Activity activity, String name, View view) {
        if (activity == null) {
            return null;
        }
        Field f = findField(activity.getClass(), "_" + name);
        if (f == null || !AbsObjectWrapper.class.isAssignableFrom(f.getType())
                || Modifier.isAbstract(f.getType().getModifiers())) {
            return null;
        }
        try {
            AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
            w.setObject(view);
            f.setAccessible(true);
            f.set(Modifier.isStatic(f.getModifiers()) ? null : activity, w);
            return w;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot bind " + f, e);
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A wrapper of the view's kind, for the designer script. */
    static ViewWrapper<?> wrapperFor(View view) {
        ViewWrapper<?> w;
        if (view instanceof ScrollView) {
            w = new ScrollViewWrapper();
        } else if (view instanceof ListView) {
            w = new ListViewWrapper();
        } else if (view instanceof Spinner) {
            w = new SpinnerWrapper();
        } else if (view instanceof RadioButton) {
            w = new CompoundButtonWrapper.RadioButtonWrapper();
        } else if (view instanceof CheckBox) {
            w = new CompoundButtonWrapper.CheckBoxWrapper();
        } else if (view instanceof CompoundButton) {
            w = new CompoundButtonWrapper<CompoundButton>();
        } else if (view instanceof EditText) {
            w = new EditTextWrapper();
        } else if (view instanceof Button) {
            w = new ButtonWrapper();
        } else if (view instanceof TextView) {
            w = new LabelWrapper();
        } else if (view instanceof ImageView) {
            w = new ImageViewWrapper();
        } else if (view instanceof ViewGroup) {
            w = new PanelWrapper();
        } else {
            w = new ViewWrapper<View>();
        }
        return AbsObjectWrapper.ConvertToWrapper(w, view);
    }

    /**
     * Wires the events of view to the subs prefix_...: click and long click (when the module has
     * the sub, so other views stay unclickable), list item click / long click, spinner item click, check changes.
     */
    public static void wireEvents(final BA ba, final View view, final String prefix) {
        if (view instanceof CompoundButton) {
            CompoundButtonWrapper.wire(ba, (CompoundButton) view, prefix);
        }
        if (prefix.isEmpty()) {
            return;
        }
        if (view instanceof Spinner) {
            SpinnerWrapper.wire(ba, (Spinner) view, prefix);
            return;
        }
        if (view instanceof ListView) {
            ListViewWrapper.wire(ba, (ListView) view, prefix);
            return;
        }
        if (view instanceof AdapterView) {
            return;
        }
        if (ba.subExists(prefix + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent(v, prefix + "_click"));
        }
        if (ba.subExists(prefix + "_longclick")) {
            view.setOnLongClickListener(v -> {
                ba.raiseEvent(v, prefix + "_longclick");
                return true;
            });
        }
    }

    /** Runs LS_general and then LS_320x480_1 of designerscripts.LS_<name>, when they exist. */
    private static void runScript(BA ba, ViewGroup target, String lname,
            Map<String, LayoutBuilder.ViewWrapperAndAnchor> ids) {
        Class<?> script = findScript(ba, lname);
        if (script == null) {
            return;
        }
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        ViewWrapper<View> t = ViewWrapper.wrap(target);
        int width = t.getWidth() > 0 ? t.getWidth() : dm.widthPixels;
        int height = t.getHeight() > 0 ? t.getHeight() : dm.heightPixels;
        float scale = BALayout.getDeviceScale();
        View activity = ba.vg != null ? ba.vg : target;
        LayoutValues lv = new LayoutValues(width, height, scale);
        Map<String, Object> other = new HashMap<String, Object>();
        // This stub always runs LS_320x480_1 after LS_general, whatever the screen; B4A runs the
        // script of the variant it picks for the device.
        for (String variant : new String[] {"LS_general", "LS_320x480_1"}) {
            Method m;
            try {
                m = script.getMethod(variant, BA.class, View.class, LayoutValues.class, Map.class,
                        Map.class, int.class, int.class, float.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                m.invoke(null, ba, activity, lv, other, ids, width, height, scale);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                throw c instanceof RuntimeException ? (RuntimeException) c
                        : new RuntimeException("Designer script " + script.getName() + "." + variant, c);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Class<?> findScript(BA ba, String lname) {
        try {
            return Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + lname, true,
                    LayoutLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
