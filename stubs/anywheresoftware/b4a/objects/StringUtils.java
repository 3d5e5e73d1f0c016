// Stand-in for B4A's StringUtils (anywheresoftware.b4a.objects.StringUtils). Base64 through
// android.util.Base64, and CSV files.
package anywheresoftware.b4a.objects;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import android.util.Base64;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class StringUtils {

    public String EncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Throws IllegalArgumentException for text that is not Base64 (as Base64.decode does). */
    public byte[] DecodeBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Writes dir/file as UTF-8 CSV: the headers line (when headers is initialized), then one line per
     * row (each a String[]). Fields holding the separator, a quote or a line break are quoted, with
     * inner quotes doubled. Lines end with "\n".
     */
    public void SaveCSV2(String dir, String file, char separator, List rows, List headers)
            throws IOException {
        try (Writer w = new OutputStreamWriter(
                new FileOutputStream(File.Combine(dir, file)), StandardCharsets.UTF_8)) {
            if (headers != null && headers.IsInitialized()) {
                Object[] fields = new Object[headers.getSize()];
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = headers.Get(i);
                }
                writeLine(w, fields, separator);
            }
            for (int r = 0; r < rows.getSize(); r++) {
                writeLine(w, (Object[]) rows.Get(r), separator);
            }
        }
    }

    private static void writeLine(Writer w, Object[] fields, char sep) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            String f = fields[i] == null ? "" : String.valueOf(fields[i]);
            if (f.indexOf(sep) >= 0 || f.indexOf('"') >= 0 || f.indexOf('\n') >= 0
                    || f.indexOf('\r') >= 0) {
                sb.append('"').append(f.replace("\"", "\"\"")).append('"');
            } else {
                sb.append(f);
            }
        }
        sb.append('\n');
        w.write(sb.toString());
    }
}
