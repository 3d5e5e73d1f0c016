// Stand-in for B4A's PanelWrapper: a ViewGroup (a BALayout when created in code) holding views at
// absolute px positions.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        addView(getObject(), view, left, top, width, height);
    }

    /** The i-th child, in AddView order. */
    public ViewWrapper<View> GetView(int index) {
        return wrap(getObject().getChildAt(index));
    }

    public void RemoveViewAt(int index) {
        getObject().removeViewAt(index);
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutLoader.load(ba, getObject(), layout);
    }
}
