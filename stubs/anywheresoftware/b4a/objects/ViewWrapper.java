// Stand-in for B4A's ViewWrapper: the base of the view wrappers. Positions and sizes are in px,
// kept in the view's AbsoluteLayout.LayoutParams (B4A's absolute positioning).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Creates the view (the subclass decides its class) and wires its events to eventName. */
    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba.context));
        LayoutLoader.wireEvents(ba, getObject(), eventName.toLowerCase(java.util.Locale.ROOT));
    }

    @SuppressWarnings("unchecked")
    protected T createView(Context context) {
        return (T) new View(context);
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            return ((AbsoluteLayout.LayoutParams) lp).y;
        }
        return getObject().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams) lp).y = top;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        } else {
            lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, top);
        }
        apply(lp);
    }

    /** The width in px: the layout width, else the laid-out width (MATCH_PARENT: the parent's). */
    public int getWidth() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.width >= 0) {
            return lp.width;
        }
        if (v.getWidth() == 0 && lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                && v.getParent() instanceof View) {
            View p = (View) v.getParent();
            return wrap(p).getWidth() - p.getPaddingLeft() - p.getPaddingRight();
        }
        return v.getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = params();
        lp.width = width;
        apply(lp);
    }

    /** The height in px: the layout height, else the laid-out height (MATCH_PARENT: the parent's). */
    public int getHeight() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height >= 0) {
            return lp.height;
        }
        if (v.getHeight() == 0 && lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                && v.getParent() instanceof View) {
            View p = (View) v.getParent();
            return wrap(p).getHeight() - p.getPaddingTop() - p.getPaddingBottom();
        }
        return v.getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = params();
        lp.height = height;
        if (getObject().getParent() instanceof ScrollView) {
            // a ScrollView measures its panel by content: the minimum makes it this tall
            getObject().setMinimumHeight(height);
        }
        apply(lp);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    /** Sets the background to a plain colour. */
    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) {
            lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        }
        return lp;
    }

    private void apply(ViewGroup.LayoutParams lp) {
        getObject().setLayoutParams(lp);
        getObject().requestLayout();
    }

    static ViewWrapper<View> wrap(View v) {
        ViewWrapper<View> w = new ViewWrapper<View>();
        w.setObject(v);
        return w;
    }

    /** Adds a view to a parent at the given px position and size. */
    static void addView(ViewGroup parent, View view, int left, int top, int width, int height) {
        parent.addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }
}
