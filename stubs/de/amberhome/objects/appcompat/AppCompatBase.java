// Stand-in for B4A's AppCompat library (de.amberhome.objects.appcompat): reads theme attributes of
// the current activity's theme.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.util.TypedValue;

import anywheresoftware.b4a.BA;

public class AppCompatBase {
    /** The colour the theme gives to the attribute (e.g. "colorPrimary"). */
    public int GetThemeAttribute(BA ba, String attr) {
        Context ctx = ba.context;
        int id = ctx.getResources().getIdentifier(attr, "attr", ctx.getPackageName());
        if (id == 0) {
            try {
                id = Class.forName("androidx.appcompat.R$attr").getField(attr).getInt(null);
            } catch (ReflectiveOperationException e) {
                id = ctx.getResources().getIdentifier(attr, "attr", "android");
            }
        }
        TypedValue tv = new TypedValue();
        if (id == 0 || !ctx.getTheme().resolveAttribute(id, tv, true)) {
            throw new RuntimeException("Theme attribute not found: " + attr);
        }
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return tv.data;
        }
        if (tv.resourceId != 0) {
            return ctx.getResources().getColor(tv.resourceId, ctx.getTheme());
        }
        return tv.data;
    }
}
