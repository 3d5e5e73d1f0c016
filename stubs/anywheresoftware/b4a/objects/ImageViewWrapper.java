// Stand-in for B4A's ImageViewWrapper: an android.widget.ImageView whose Bitmap is the image it
// shows.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    /** The bitmap shown by the view, or null when it shows none. */
    public Bitmap getBitmap() {
        Drawable d = getObject().getDrawable();
        if (d instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        }
        return null;
    }

    public void setBitmap(Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }

    /** Sets the bitmap as the view's background and returns that drawable. */
    public BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
        android.graphics.drawable.BitmapDrawable d = new android.graphics.drawable.BitmapDrawable(
                getObject().getContext().getResources(), bitmap);
        getObject().setBackground(d);
        BitmapDrawable w = new BitmapDrawable();
        w.setObject(d);
        return w;
    }
}
