// Stand-in for B4A's AppCompat ACMenuWrapper (de.amberhome.objects.appcompat): wraps the options
// menu.
package de.amberhome.objects.appcompat;

import android.view.Menu;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }
}
