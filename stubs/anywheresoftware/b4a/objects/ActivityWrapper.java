// Stand-in for B4A's ActivityWrapper: the activity's root BALayout (ba.vg).
package anywheresoftware.b4a.objects;

import android.util.DisplayMetrics;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private final BA ba;

    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutLoader.load(ba, getObject(), layout);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        addView(getObject(), view, left, top, width, height);
    }

    /** An options-menu entry; clicking it raises eventName_click. */
    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    public void reinitializeForShell(BA ba, String name) {
    }

    /** The laid-out width in px, or the display width before the first layout. */
    @Override
    public int getWidth() {
        int w = getObject().getWidth();
        return w > 0 ? w : metrics().widthPixels;
    }

    @Override
    public int getHeight() {
        int h = getObject().getHeight();
        return h > 0 ? h : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return ba.context.getResources().getDisplayMetrics();
    }
}
