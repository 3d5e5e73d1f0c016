// Stand-in for B4A's BALayout: the absolute-positioning root of an activity and of panels.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
    private static float deviceScale = 1f;

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }

    public static float getDeviceScale() {
        return deviceScale;
    }

    // A size set through the layout params wins when the parent leaves the size open
    // (a ScrollView measures its child UNSPECIFIED): this makes setHeight on a scroll panel
    // set the scrollable height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && lp.width >= 0) {
            w = lp.width;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && lp.height >= 0) {
            h = lp.height;
        }
        setMeasuredDimension(w, h);
    }
}
