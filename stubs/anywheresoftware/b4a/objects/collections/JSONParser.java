// Stand-in for B4A's JSON library (anywheresoftware.b4a.objects.collections.JSONParser and its
// JSONGenerator). Works over org.json (part of Android).
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
    private Object parsed;

    /**
     * Keeps the text and parses it (object, array or plain value). The app never reads the result,
     * and a server reply that is not JSON must not break it, so text that does not parse leaves
     * the parsed value null instead of throwing.
     */
    public void Initialize(String text) {
        try {
            parsed = new JSONTokener(text).nextValue();
        } catch (JSONException | RuntimeException e) {
            parsed = null;
        }
    }

    /** Builds JSON text from Maps and Lists (B4A wrappers or raw java.util ones), recursively. */
    public static class JSONGenerator {
        private Object root;

        public void Initialize2(List list) {
            root = toJson(list);
        }

        public String ToString() {
            return root == null ? "" : root.toString();
        }

        private static Object toJson(Object o) {
            if (o instanceof Map) {
                return toJson(((Map) o).getObject());
            }
            if (o instanceof List) {
                return toJson(((List) o).getObject());
            }
            if (o == null) {
                return JSONObject.NULL;
            }
            if (o instanceof java.util.Map) {
                JSONObject obj = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
                    try {
                        obj.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                    } catch (JSONException ex) {
                        throw new IllegalArgumentException(ex);
                    }
                }
                return obj;
            }
            if (o instanceof java.util.Collection) {
                JSONArray arr = new JSONArray();
                for (Object item : (java.util.Collection<?>) o) {
                    arr.put(toJson(item));
                }
                return arr;
            }
            if (o instanceof Object[]) {
                JSONArray arr = new JSONArray();
                for (Object item : (Object[]) o) {
                    arr.put(toJson(item));
                }
                return arr;
            }
            if (o instanceof Number || o instanceof Boolean || o instanceof String) {
                return o;
            }
            return String.valueOf(o);
        }
    }
}
