// Stand-in for B4A's LayoutBuilder (called by the designer scripts): the views map the scripts work
// on, and the designer's autoscale.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.util.Map;

import anywheresoftware.b4a.objects.ViewWrapper;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate = 0.3;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Autoscale: factor = 1 + rate * (screen diagonal in dip / diagonal of 320x480 - 1), applied to
     * the left, top, width and height (px) of every view. MATCH_PARENT / WRAP_CONTENT sizes stay.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        // Only the position and size are scaled here; B4A's autoscale also scales the text size.
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = a.vw.getObject();
            DisplayMetrics dm = v.getContext().getResources().getDisplayMetrics();
            double w = dm.widthPixels / (double) dm.density;
            double h = dm.heightPixels / (double) dm.density;
            double factor = 1 + scaleRate * (Math.sqrt(w * w + h * h) / Math.sqrt(320 * 320 + 480 * 480) - 1);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) {
                continue;
            }
            if (lp instanceof AbsoluteLayout.LayoutParams) {
                AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) lp;
                alp.x = scale(alp.x, factor);
                alp.y = scale(alp.y, factor);
            }
            if (lp.width >= 0) {
                lp.width = scale(lp.width, factor);
            }
            if (lp.height >= 0) {
                lp.height = scale(lp.height, factor);
            }
            v.setLayoutParams(lp);
        }
    }

    private static int scale(int value, double factor) {
        return (int) Math.round(value * factor);
    }

    /** A view of the loaded layout, as the designer scripts see it. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }
}
