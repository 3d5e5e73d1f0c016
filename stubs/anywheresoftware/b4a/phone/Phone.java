// Stand-in for B4A's Phone library (anywheresoftware.b4a.phone.Phone).
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {

    /** A value of Settings.Secure (e.g. "android_id"); may be null. */
    public String GetSettings(String name) {
        return Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
    }

    public static class PhoneId {
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }
}
