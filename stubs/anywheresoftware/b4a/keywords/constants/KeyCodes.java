// Stand-in for B4A's KeyCodes constants (anywheresoftware.b4a.keywords.constants).
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
