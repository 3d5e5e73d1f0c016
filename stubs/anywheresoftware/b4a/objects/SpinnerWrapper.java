// Stand-in for B4A's SpinnerWrapper: an android.widget.Spinner over an ArrayAdapter<String>. A
// selection made by the user raises prefix_itemclick(position, value); setSelectedIndex and adapter
// changes raise nothing.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    public void Add(String item) {
        Spinner s = getObject();
        ArrayAdapter<String> a = adapter(s);
        boolean wasEmpty = a.getCount() == 0;
        a.add(item);
        if (wasEmpty) {
            // the first item becomes the selection, as Android does when its next layout runs
            select(s, 0);
        }
    }

    public void Clear() {
        Spinner s = getObject();
        adapter(s).clear();
        Listener l = listener(s);
        if (l != null) {
            l.known = AdapterView.INVALID_POSITION;
        }
    }

    public int getSelectedIndex() {
        Spinner s = getObject();
        if (adapter(s).getCount() == 0) {
            return -1;
        }
        return s.getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        select(getObject(), index);
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        ArrayAdapter<String> a = adapter(getObject());
        return i >= 0 && i < a.getCount() ? a.getItem(i) : "";
    }

    private static void select(Spinner s, int index) {
        Listener l = listener(s);
        if (l != null) {
            l.known = index;
        }
        s.setSelection(index);
    }

    private static Listener listener(Spinner s) {
        AdapterView.OnItemSelectedListener l = s.getOnItemSelectedListener();
        return l instanceof Listener ? (Listener) l : null;
    }

    @SuppressWarnings("unchecked")
    static ArrayAdapter<String> adapter(Spinner s) {
        if (s.getAdapter() instanceof ArrayAdapter) {
            return (ArrayAdapter<String>) s.getAdapter();
        }
        ArrayAdapter<String> a = new ArrayAdapter<String>(s.getContext(),
                android.R.layout.simple_spinner_item, new ArrayList<String>());
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(a);
        return a;
    }

    static void wire(BA ba, Spinner s, String prefix) {
        adapter(s);
        Listener l = new Listener(ba, prefix);
        l.known = s.getSelectedItemPosition();
        s.setOnItemSelectedListener(l);
    }

    /** Raises the event for selections that differ from the one the code knows about. */
    static class Listener implements AdapterView.OnItemSelectedListener {
        private final BA ba;
        private final String prefix;
        int known = AdapterView.INVALID_POSITION;

        Listener(BA ba, String prefix) {
            this.ba = ba;
            this.prefix = prefix;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == known) {
                return;
            }
            known = position;
            ba.raiseEvent(parent, prefix + "_itemclick", position, parent.getItemAtPosition(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            known = AdapterView.INVALID_POSITION;
        }
    }
}
