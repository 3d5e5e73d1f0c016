// Stand-in for B4A's EditTextWrapper: an android.widget.EditText.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_DECIMAL_NUMBERS =
            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }

    /** Raw android.text.InputType flags. */
    public void setInputType(int inputType) {
        getObject().setInputType(inputType);
    }
}
