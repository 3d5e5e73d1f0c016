// Stand-in for B4A's ScrollViewWrapper: an android.widget.ScrollView whose single child is the
// panel that scrolls.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    /** The inner panel (created when the scroll view has none). Its height is the scrollable height. */
    public PanelWrapper getPanel() {
        ScrollView sv = getObject();
        ViewGroup panel;
        if (sv.getChildCount() > 0 && sv.getChildAt(0) instanceof ViewGroup) {
            panel = (ViewGroup) sv.getChildAt(0);
        } else {
            panel = new BALayout(sv.getContext());
            sv.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        PanelWrapper p = new PanelWrapper();
        p.setObject(panel);
        return p;
    }
}
