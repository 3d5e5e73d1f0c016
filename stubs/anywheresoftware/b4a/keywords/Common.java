// Stand-in for B4A's Common keywords (anywheresoftware.b4a.keywords.Common). Modal calls show real
// dialogs and block in Msgbox.waitFor.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * Starts at 1 in this stub, unlike B4A, where Density is the device's display scale (for
     * example 1.5 on a 240 dpi screen); DipToCurrent below reads BALayout's device scale rather
     * than this field.
     */
    public static float Density = 1f;

    // Holders of static members: the callers reach them both as Common.X.m() and as X.m().
    public static anywheresoftware.b4a.objects.streams.File File = null;
    public static final DateTime DateTime = new DateTime();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final Bit Bit = new Bit();

    private static ProgressDialog progressDialog;
    private static boolean fileUriCheckOff;

    public static char Chr(int code) {
        return (char) code;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BALayout.getDeviceScale());
    }

    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(n);
    }

    public static long Round(double n) {
        return Math.round(n);
    }

    /** True when the text reads as a number. */
    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static List ArrayToList(Object[] items) {
        List list = new List();
        list.Initialize();
        for (Object o : items) {
            list.Add(o);
        }
        return list;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The id and color arguments are ignored in this stub, and only the text reaches logcat,
     * unlike B4A, which uses the colour for the line shown in the IDE's log.
     */
    public static void LogImpl(String id, String msg, int color) {
        Log.i("B4A", msg);
    }

    public static Object Sender(BA ba) {
        return BA.getSender();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    // ---- modal dialogs ----

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        AlertDialog d = new AlertDialog.Builder(dialogActivity(ba))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
        anywheresoftware.b4a.Msgbox.showModal(d);
    }

    /** Returns DialogResponse.POSITIVE / CANCEL / NEGATIVE; an empty caption means no such button. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        Activity a = dialogActivity(ba);
        final int[] result = {anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL};
        DialogInterface.OnClickListener l = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message);
        if (positive != null && !positive.isEmpty()) {
            b.setPositiveButton(positive, l);
        }
        if (cancel != null && !cancel.isEmpty()) {
            b.setNeutralButton(cancel, l);
        }
        if (negative != null && !negative.isEmpty()) {
            b.setNegativeButton(negative, l);
        }
        if (icon != null) {
            b.setIcon(new android.graphics.drawable.BitmapDrawable(a.getResources(), icon));
        }
        anywheresoftware.b4a.Msgbox.showModal(b.create());
        return result[0];
    }

    /** Returns the index of the chosen item, or DialogResponse.CANCEL when dismissed. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) {
            Object o = items.Get(i);
            texts[i] = o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
        }
        final int[] result = {anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL};
        AlertDialog d = new AlertDialog.Builder(dialogActivity(ba))
                .setTitle(title)
                .setSingleChoiceItems(texts, checkedItem, (dlg, which) -> {
                    result[0] = which;
                    dlg.dismiss();
                })
                .create();
        anywheresoftware.b4a.Msgbox.showModal(d);
        return result[0];
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        Activity a = dialogActivity(ba);
        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() == a) {
            progressDialog.setMessage(text);
            return;
        }
        ProgressDialogHide();
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private static Activity dialogActivity(BA ba) {
        Activity a = BA.currentActivity(ba);
        if (a == null) {
            throw new IllegalStateException("No activity to show the dialog on.");
        }
        return a;
    }

    // ---- activities ----

    /** target: a module name ("Ventas" -> class <package>.ventas) or an Intent. */
    public static void StartActivity(BA ba, Object target) throws ClassNotFoundException {
        Activity a = BA.currentActivity(ba);
        Context ctx = a != null ? a : BA.applicationContext;
        Intent intent;
        if (target instanceof Intent) {
            intent = (Intent) target;
            if (!fileUriCheckOff) {
                // file:// VIEW intents would throw FileUriExposedException on API 24+
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                fileUriCheckOff = true;
            }
        } else {
            String pkg = ba.packageName != null ? ba.packageName : BA.applicationContext.getPackageName();
            String name = String.valueOf(target).toLowerCase(BA.cul);
            intent = new Intent(ctx, Class.forName(pkg + "." + name));
        }
        if (a == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Finishes every activity of the application (no System.exit). */
    public static void ExitApplication() {
        // Unlike B4A's ExitApplication, which ends the process, this stub only hides the progress
        // dialog and finishes the started activities, so the process and every static field
        // (dialog state, date and time formats, scales) keep their values if the app is opened
        // again.
        ProgressDialogHide();
        for (Activity a : BA.startedActivities()) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    // ---- bitmaps ----

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws IOException {
        return wrap(decode(dir, file, null));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height,
            boolean keepRatio) throws IOException {
        Bitmap b = decode(dir, file, null);
        if (width > 0 && height > 0) {
            int w = width;
            int h = height;
            if (keepRatio) {
                double scale = Math.min((double) width / b.getWidth(), (double) height / b.getHeight());
                w = Math.max(1, (int) Math.round(b.getWidth() * scale));
                h = Math.max(1, (int) Math.round(b.getHeight() * scale));
            }
            b = Bitmap.createScaledBitmap(b, w, h, true);
        }
        return wrap(b);
    }

    /** Decodes with a power-of-two subsampling that keeps the bitmap at least maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String file, int maxWidth,
            int maxHeight) throws IOException {
        if (maxWidth <= 0 || maxHeight <= 0) {
            return wrap(decode(dir, file, null));
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(dir, file, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return wrap(decode(dir, file, opts));
    }

    private static Bitmap decode(String dir, String file, BitmapFactory.Options opts) throws IOException {
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, file).getObject();
        Bitmap b;
        try {
            b = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
        if (b == null && (opts == null || !opts.inJustDecodeBounds)) {
            throw new IOException("Cannot decode the image " + dir + "/" + file);
        }
        return b;
    }

    private static CanvasWrapper.BitmapWrapper wrap(Bitmap b) {
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(b);
        return w;
    }
}
