// Stand-in for B4A's CompoundButtonWrapper: check state of radio buttons, check boxes and switches.
// A change of the checked state raises prefix_checkedchange(checked), as Android's own listener
// reports it (the app's comments in recortesorteo._leesorteo rely on programmatic checks reaching
// the handlers). Radio buttons that share a parent other than a RadioGroup exclude each other, as
// in B4A panels.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
        uncheckSiblings(getObject());
    }

    static void wire(final BA ba, CompoundButton button, final String prefix) {
        button.setOnCheckedChangeListener((view, checked) -> {
            uncheckSiblings(view);
            if (!prefix.isEmpty()) {
                ba.raiseEvent(view, prefix + "_checkedchange", checked);
            }
        });
    }

    /** A checked radio button unchecks the other radio buttons of its panel. */
    static void uncheckSiblings(CompoundButton button) {
        if (!(button instanceof RadioButton) || !button.isChecked()
                || !(button.getParent() instanceof ViewGroup) || button.getParent() instanceof RadioGroup) {
            return;
        }
        ViewGroup parent = (ViewGroup) button.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v != button && v instanceof RadioButton && ((RadioButton) v).isChecked()) {
                ((RadioButton) v).setChecked(false);
            }
        }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
    }
}
