// Stand-in for B4A's TypefaceWrapper (anywheresoftware.b4a.keywords.constants): only SANS_SERIF is
// read.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface SANS_SERIF = Typeface.SANS_SERIF;
}
