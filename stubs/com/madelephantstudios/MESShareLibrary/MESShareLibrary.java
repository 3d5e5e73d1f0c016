// Stand-in for the MESShareLibrary B4A library (com.madelephantstudios.MESShareLibrary). Shares a
// file through a real ACTION_SEND intent and chooser.
package com.madelephantstudios.MESShareLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import anywheresoftware.b4a.BA;

public class MESShareLibrary {

    /**
     * Opens the share chooser (title chooserTitle) for the file at fileUri ("file://..." uri) of the
     * given MIME type; a non-empty extra goes along as the shared text.
     */
    public void sharebinary(BA ba, String fileUri, String mimeType, String chooserTitle, String extra) {
        // the app shares file:// uris; let them pass the FileUriExposedException check
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(fileUri));
        if (extra != null && !extra.isEmpty()) {
            send.putExtra(Intent.EXTRA_TEXT, extra);
        }
        Intent chooser = Intent.createChooser(send, chooserTitle);
        Activity activity = BA.currentActivity(ba);
        if (activity != null) {
            activity.startActivity(chooser);
        } else {
            Context context = BA.applicationContext;
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
