// Stand-in for B4A's AppCompat ACSwitchCompatWrapper (de.amberhome.objects.appcompat): the real
// androidx SwitchCompat. A change of its checked state raises <name>_checkedchange(checked) (wired
// by LoadLayout, like any compound button).
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.SwitchCompat;

import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class ACSwitchCompatWrapper extends CompoundButtonWrapper<SwitchCompat> {
}
