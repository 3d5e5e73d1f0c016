// Stand-in for B4A's ServiceHelper (anywheresoftware.b4a.objects.ServiceHelper). The app has no
// Starter service, so an activity may always go on.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {

    public static class StarterHelper {
        /** Returns true: the caller then posts the runnable itself. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable runnable,
                boolean waitForLayout) {
            return true;
        }
    }
}
