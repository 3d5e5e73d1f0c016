// Stand-in for B4A's Map (anywheresoftware.b4a.objects.collections.Map). Wraps an insertion-ordered
// java.util.LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {

    /** Starts a NEW empty map (a map stored elsewhere before is left alone). */
    public void Initialize() {
        setObject(new LinkedHashMap<>());
    }

    /** Returns the value the key had before (null if none). */
    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    /** The value of key, or null when the key is missing. */
    public Object Get(Object key) {
        return getObject().get(key);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public int getSize() {
        return getObject().size();
    }

    /** The key at the given place in insertion order. */
    public Object GetKeyAt(int index) {
        return entryAt(index).getKey();
    }

    private java.util.Map.Entry<Object, Object> entryAt(int index) {
        if (index < 0 || index >= getSize()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + getSize());
        }
        Iterator<java.util.Map.Entry<Object, Object>> it = getObject().entrySet().iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }
}
