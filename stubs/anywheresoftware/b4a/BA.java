// Stand-in for B4A's BA (anywheresoftware.b4a.BA), the runtime context of a module. Raises events
// by calling the module's static "_<event>" subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static Locale cul = Locale.US;

    public Context context;
    public Activity activity;
    public BA processBA;
    public BALayout vg;
    public String packageName;
    public SharedProcessBA sharedProcessBA;

    private final HashMap<String, Method> htSubs;
    private Exception lastException;
    private static Object sender;

    /** Shared by a process BA and its activity BAs: the activity BA currently in use. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public BA(Context ctx, BALayout layout, BA processBA, String pkg, String cls) {
        this.context = ctx;
        this.activity = ctx instanceof Activity ? (Activity) ctx : null;
        this.processBA = processBA;
        this.vg = layout;
        this.packageName = pkg;
        this.sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        this.htSubs = processBA != null ? processBA.htSubs : new HashMap<>();
        if (ctx != null) {
            applicationContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            Common.Density = ctx.getResources().getDisplayMetrics().density;
            ActivityTracker.register(applicationContext, activity);
        }
        if (handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** Indexes the public static "_name" methods of the module by lower-cased name without "_". */
    public void loadHtSubs(Class<?> c) {
        for (Method m : c.getDeclaredMethods()) {
            int mod = m.getModifiers();
            if (Modifier.isStatic(mod) && Modifier.isPublic(mod) && m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event,
            boolean throwErrorIfMissing, Object... params) {
        Method m = htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissing) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        Object[] args = convertArgs(m, event, params);
        Object previous = BA.sender;
        BA.sender = sender;
        try {
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            BA.sender = previous;
        }
    }

    private static Object[] convertArgs(Method m, String event, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = params == null ? new Object[0] : params.clone();
        if (args.length != types.length) {
            throw new RuntimeException("Sub " + event + " expects " + types.length
                    + " arguments, got " + args.length + ".");
        }
        for (int i = 0; i < args.length; i++) {
            args[i] = convert(args[i], types[i]);
        }
        return args;
    }

    private static Object convert(Object a, Class<?> t) {
        if (a == null || t.isInstance(a)) {
            return a;
        }
        if (t == String.class) {
            return String.valueOf(a);
        }
        if (a instanceof Number) {
            Number n = (Number) a;
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == float.class || t == Float.class) return n.floatValue();
            if (t == short.class || t == Short.class) return n.shortValue();
            if (t == byte.class || t == Byte.class) return n.byteValue();
        }
        return a;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int id,
            final String event, final boolean allowDuringPause, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, allowDuringPause, event, false, params));
    }

    /** The sender of the event whose sub is running. */
    public static Object getSender() {
        return sender;
    }

    /**
     * Always answers false without looking for a hook, unlike B4A's BA, which calls a method of
     * the hook's name when the module defines one and returns its result.
     */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /** Events run whether or not the activity is paused, so nothing keeps the state. */
    public void setActivityPaused(boolean paused) {
    }

    public void setLastException(Exception e) {
        (processBA != null ? processBA : this).lastException = e;
    }

    public Exception getLastException() {
        return (processBA != null ? processBA : this).lastException;
    }

    /**
     * Does nothing in this stub, unlike B4A's BA, which hands the result to the callback that
     * started the activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** The Activity to use for dialogs and for starting activities, or null. */
    public static Activity currentActivity(BA ba) {
        if (ba == null) {
            return null;
        }
        if (ba.activity != null) {
            return ba.activity;
        }
        BA p = ba.processBA != null ? ba.processBA : ba;
        WeakReference<BA> ref = p.sharedProcessBA != null ? p.sharedProcessBA.activityBA : null;
        BA a = ref != null ? ref.get() : null;
        return a != null ? a.activity : null;
    }

    /** The activities created and not yet destroyed, oldest first. */
    public static List<Activity> startedActivities() {
        return ActivityTracker.activities();
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    public static String NumberToString(long n) {
        return Long.toString(n);
    }

    public static String NumberToString(double n) {
        return formatNumber(n, Double.toString(n));
    }

    private static String formatNumber(double n, String text) {
        if (Double.isNaN(n) || Double.isInfinite(n)) {
            return text;
        }
        if (n == Math.rint(n) && Math.abs(n) < 1e18) {
            return Long.toString((long) n);
        }
        return new BigDecimal(text).stripTrailingZeros().toPlainString();
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) {
            return (Character) o;
        }
        if (o instanceof Number) {
            return (char) ((Number) o).intValue();
        }
        return String.valueOf(o).charAt(0);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Character) {
            return (Character) o;
        }
        return Double.parseDouble(String.valueOf(o).trim());
    }

    /** "[field=value, ...]" over the public fields of a generated record type. */
    public static String TypeToString(Object o, boolean clsModule) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append(", ");
            }
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }

    public static <E extends Enum<E>> E getEnumFromString(Class<E> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** Index of the first case equal to test (numbers by value), or -1. */
    public static int switchObjectToInt(Object test, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (test instanceof Number && c instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) c).doubleValue()) {
                    return i;
                }
            } else if (test == null ? c == null : test.equals(c)) {
                return i;
            }
        }
        return -1;
    }

    /** Keeps the activities of the application, for ExitApplication. */
    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private static Application registeredOn;
        private static final List<WeakReference<Activity>> list = new ArrayList<>();

        static synchronized void register(Context appContext, Activity activity) {
            if (appContext instanceof Application && appContext != registeredOn) {
                registeredOn = (Application) appContext;
                list.clear();
                registeredOn.registerActivityLifecycleCallbacks(new ActivityTracker());
            }
            if (activity != null) {
                add(activity);
            }
        }

        static synchronized void add(Activity a) {
            for (WeakReference<Activity> r : list) {
                if (r.get() == a) {
                    return;
                }
            }
            list.add(new WeakReference<>(a));
        }

        static synchronized void remove(Activity a) {
            list.removeIf(r -> r.get() == null || r.get() == a);
        }

        static synchronized List<Activity> activities() {
            List<Activity> out = new ArrayList<>();
            for (WeakReference<Activity> r : list) {
                Activity a = r.get();
                if (a != null) {
                    out.add(a);
                }
            }
            return out;
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
            add(a);
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            remove(a);
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }
    }
}
