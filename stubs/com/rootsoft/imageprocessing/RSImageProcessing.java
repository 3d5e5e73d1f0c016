// Stand-in for the RSImageProcessing B4A library (com.rootsoft.imageprocessing). Only the scaling
// the app calls, over android.graphics.Bitmap.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;

public class RSImageProcessing {

    public void Initialize() {
    }

    public Bitmap createScaledBitmap(Bitmap source, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(source, width, height, filter);
    }
}
