// Stand-in for B4A's AppCompat ACToolbarDarkWrapper (de.amberhome.objects.appcompat): the real
// androidx Toolbar.
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
    public void setSubTitle(CharSequence subtitle) {
        getObject().setSubtitle(subtitle);
    }
}
