// Stand-in for B4A's Colors constants (anywheresoftware.b4a.keywords.constants.Colors).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

/**
 * Only these six colors are here; B4A's Colors also has Red, Green, Yellow and others, plus RGB
 * and ARGB.
 */
public class Colors {
    public static final int Black = Color.BLACK;
    public static final int Blue = Color.BLUE;
    public static final int Gray = Color.GRAY;
    public static final int LightGray = Color.LTGRAY;
    public static final int Transparent = Color.TRANSPARENT;
    public static final int White = Color.WHITE;
}
