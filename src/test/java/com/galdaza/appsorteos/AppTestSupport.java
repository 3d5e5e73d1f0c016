package com.galdaza.appsorteos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.objects.Serial;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.List;
import java.util.function.Consumer;

/** Starts the app's activities as the app does and drives their views and dialogs. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * The screens whose static B4A state resetModules clears. A screen left out of this list keeps
     * the previous test's activity and process state.
     */
    static final Class<?>[] MODULES = {main.class, parametros.class, sorteos.class, restringe.class,
            recortesorteo.class, recorteconsulta.class, reportes.class, consultas.class, ganadores.class,
            ventas.class, comisiones.class, recortenumero.class};

    /** The ANDROID_ID that a real phone always has and Robolectric's device lacks. */
    public static final String ANDROID_ID = "3f9a2c7b1d4e6058";

    /** Robolectric keeps the classes between tests: give every module its first-start state again. */
    public static void resetModules() throws Exception {
        // Written before any screen starts again, so that every start after the reset finds a
        // device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        for (Class<?> c : MODULES) {
            // Clearing these makes the next start of each module behave as the first one in a
            // fresh process.
            for (String name : new String[] {"processBA", "mostCurrent", "previousOne"}) {
                setStatic(c, name, null);
            }
            setStatic(c, "isFirst", true);
            setStatic(c, "afterFirstLayout", false);
        }
        // Only main is given processGlobalsRun. setStatic skips any class that lacks the field.
        setStatic(main.class, "processGlobalsRun", false);
    }

    /**
     * Returns silently when a class has no such field, or has it as an instance field. This lets
     * one list of names serve all modules.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f;
        try {
            f = c.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (!Modifier.isStatic(f.getModifiers())) {
            return;
        }
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Creates, starts and resumes the activity, then runs the main looper until B4A's Activity_Create ran. */
    public static <T extends Activity> T start(Class<T> cls) throws Exception {
        // setup() creates, starts and resumes the activity. Activity_Create may still be waiting
        // on the looper, hence the poll below.
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        T activity = controller.get();
        Field ba = cls.getDeclaredField("activityBA");
        ba.setAccessible(true);
        // Gives up after 200 × 10 ms = 2 s of looper time.
        for (int i = 0; i < 200 && ba.get(activity) == null; i++) {
            idle(10);
        }
        if (ba.get(activity) == null) {
            throw new AssertionError(cls.getSimpleName() + " never ran Activity_Create");
        }
        // One more idle runs what Activity_Create posted before the test touches any view.
        idle(10);
        return activity;
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one, or
        // null.
        android.content.Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        Class<?> cls = Class.forName(next.getComponent().getClassName());
        return start(cls.asSubclass(Activity.class));
    }

    public static void idle(long millis) {
        // The main looper is paused. Nothing posted or timed on it runs until its clock is
        // advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The cast is unchecked: a wrong V fails with ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String tag) {
        // Searches the whole window and returns the first match, so tags must be unique within a
        // screen.
        View v = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (v == null) {
            throw new AssertionError("no view tagged " + tag);
        }
        return (V) v;
    }

    public static void click(Activity activity, String tag) {
        View v = view(activity, tag);
        // performClick returns false when the view has no click listener.
        if (!v.performClick()) {
            throw new AssertionError(tag + " has no click listener");
        }
        // Lets the work the click posted run before the caller asserts.
        idle(10);
    }

    /** The app's database, as a separate connection. */
    public static SQLiteDatabase db() {
        // The same file the app uses. A separate connection sees only what the app has already
        // written.
        File f = new File(Environment.getExternalStorageDirectory(), "NucleoTCR/sorteos.db");
        return SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static List<String> rows(String sql, String... args) {
        List<String> out = new ArrayList<>();
        // Both are closed on every call, so no connection stays open while the app writes.
        try (SQLiteDatabase d = db(); Cursor c = d.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Columns are joined with "|", and SQL NULL shows as "null", e.g.
                    // "25|1|102000|0".
                    sb.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                out.add(sb.toString());
            }
        }
        return out;
    }

    public static void exec(String sql, Object... args) {
        try (SQLiteDatabase d = db()) {
            d.execSQL(sql, args);
        }
    }

    /**
     * Answers the next modal dialog from another thread, as a user would: waits until a new dialog shows,
     * then runs {@code action} on it on the main thread. If none shows within 30 s the modal loop is
     * broken with an AssertionError so that the test fails instead of hanging.
     */
    public static void answer(Consumer<Dialog> action) {
        // Remembered so that a dialog already showing before the call is not answered.
        Dialog before = ShadowDialog.getLatestDialog();
        Handler main = new Handler(Looper.getMainLooper());
        // Polls from another thread because the main thread is held in the dialog's modal loop
        // until the dialog is answered.
        Thread t = new Thread(() -> {
            long deadline = System.currentTimeMillis() + 30_000;
            while (System.currentTimeMillis() < deadline) {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d != before && d.isShowing()) {
                    // Posted because only the main thread may touch the dialog.
                    main.post(() -> action.accept(d));
                    return;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Thrown on the main thread so that it ends the modal loop. Thrown here, it would end
            // only this thread.
            main.post(() -> {
                throw new AssertionError("no dialog showed");
            });
        }, "dialog-answerer");
        // A daemon thread, so a watcher still waiting never keeps the JVM running.
        t.setDaemon(true);
        t.start();
    }

    /** Answers the next dialog by pressing one of its buttons (DialogInterface.BUTTON_POSITIVE etc.). */
    public static void answerButton(int which) {
        // Works only for AlertDialogs; any other dialog fails with ClassCastException.
        answer(d -> ((AlertDialog) d).getButton(which).performClick());
    }

    /** Pairs one printer (an empty tag only pairs it). */
    public static void pairPrinter() {
        // The bonded set becomes exactly this one device, on an enabled adapter.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Impresora");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Set.of(printer));
    }

    /**
     * Presses the button and returns what the app then prints through its Serial. The app connects on a
     * thread and prints when the main looper runs again, so the press does not idle, and the printer's
     * output is read on a thread while the looper runs.
     */
    public static String printedBy(Activity activity, String button, Serial serial) throws Exception {
        // No idle after the press: the connection opens on another thread, and the print waits for
        // the looper to run again.
        if (!view(activity, button).performClick()) {
            throw new AssertionError(button + " has no click listener");
        }
        // The socket appears in Serial's private field once the connection is open.
        Field f = Serial.class.getDeclaredField("socket");
        f.setAccessible(true);
        BluetoothSocket socket = null;
        // Sleeps in real time rather than idling, since the connect runs on its own thread. Gives
        // up after about 10 s.
        for (int i = 0; i < 1000 && socket == null; i++) {
            Thread.sleep(10);
            socket = (BluetoothSocket) f.get(serial);
        }
        if (socket == null) {
            throw new AssertionError("no Bluetooth connection");
        }
        // Everything the app writes to the socket can be read back from this sink.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                // Blocks until the app closes the stream.
                sink.transferTo(out);
            } catch (IOException e) {
                // the app closed the stream
            }
        });
        reader.start();
        // Idling lets the posted print run while the reader drains. After about 1000 rounds it
        // returns whatever was read so far.
        for (int i = 0; i < 1000 && reader.isAlive(); i++) {
            idle(10);
            reader.join(10);
        }
        // ISO-8859-1 maps every byte to one char, so no byte sent to the printer is lost.
        return out.toString(StandardCharsets.ISO_8859_1);
    }
}
