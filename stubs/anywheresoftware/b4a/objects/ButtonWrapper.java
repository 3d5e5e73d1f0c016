// Stand-in for B4A's ButtonWrapper: an android.widget.Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
}
