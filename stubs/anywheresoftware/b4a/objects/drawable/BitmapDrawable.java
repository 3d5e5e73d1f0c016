// Stand-in for B4A's drawable.BitmapDrawable: wraps android.graphics.drawable.BitmapDrawable.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
    /** How the bitmap is placed in the view (android.view.Gravity values). */
    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }
}
