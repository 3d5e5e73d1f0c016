// Stand-in for B4A's File object (anywheresoftware.b4a.objects.streams.File). Real files on the
// device; "AssetsDir" stands for the app's assets.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    /** Joins dir and name with one "/", whatever slashes the name carries at its ends. */
    public static String Combine(String dir, String name) {
        String d = dir;
        while (d.length() > 1 && d.endsWith("/")) {
            d = d.substring(0, d.length() - 1);
        }
        String n = name;
        while (n.startsWith("/")) {
            n = n.substring(1);
        }
        while (n.endsWith("/")) {
            n = n.substring(0, n.length() - 1);
        }
        if (n.isEmpty()) {
            return d;
        }
        return d.endsWith("/") ? d + n : d + "/" + n;
    }

    private static java.io.File file(String dir, String name) {
        return new java.io.File(Combine(dir, name));
    }

    private static String assetName(String name) {
        String n = name;
        while (n.startsWith("/")) {
            n = n.substring(1);
        }
        return n;
    }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) {
            try {
                BA.applicationContext.getAssets().open(assetName(name)).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return file(dir, name).exists();
    }

    /** Creates the folder dir/name and any missing parent folders. */
    public static void MakeDir(String parent, String name) {
        file(parent, name).mkdirs();
    }

    public static boolean Delete(String dir, String name) {
        return file(dir, name).delete();
    }

    /** The bare names of the entries of dir (empty when dir does not exist). */
    public static List ListFiles(String dir) {
        List list = new List();
        list.Initialize();
        String[] names = new java.io.File(dir).list();
        if (names != null) {
            for (String n : names) {
                list.Add(n);
            }
        }
        return list;
    }

    /** The lines of a UTF-8 text file, without their line breaks. */
    public static List ReadList(String dir, String name) throws IOException {
        List list = new List();
        list.Initialize();
        try (BufferedReader r = new BufferedReader(
                new InputStreamReader(open(dir, name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                list.Add(line);
            }
        }
        return list;
    }

    public static long Size(String dir, String name) throws IOException {
        if (ASSETS.equals(dir)) {
            long n = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = open(dir, name)) {
                int k;
                while ((k = in.read(buf)) > 0) {
                    n += k;
                }
            }
            return n;
        }
        return file(dir, name).length();
    }

    private static InputStream open(String dir, String name) throws IOException {
        if (ASSETS.equals(dir)) {
            return BA.applicationContext.getAssets().open(assetName(name));
        }
        return new FileInputStream(file(dir, name));
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(open(dir, name));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append)
            throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(file(dir, name), append));
        return w;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            if (getObject() != null) {
                getObject().close();
            }
        }
    }

    /**
     * Writes text to a stream. Characters 0-255 become single bytes (ISO-8859-1), so the ESC/POS
     * control characters the app builds with Chr(27), Chr(29)... reach the printer unchanged;
     * other characters are replaced by '?'.
     */
    public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
        public void Initialize(OutputStream out) {
            // Unlike B4A's TextWriter.Initialize, which wraps the stream with UTF-8, this stub
            // always encodes ISO-8859-1. A character above 255 becomes '?' here, where B4A would
            // write it as several UTF-8 bytes.
            setObject(new OutputStreamWriter(out, StandardCharsets.ISO_8859_1));
        }

        /** Writes text followed by "\n". */
        public void WriteLine(String text) throws IOException {
            getObject().write(text + "\n");
        }

        public void Flush() throws IOException {
            getObject().flush();
        }

        /** Closes the writer and its stream; nothing to do when not initialized. */
        public void Close() throws IOException {
            if (getObject() != null) {
                getObject().close();
            }
        }
    }
}
