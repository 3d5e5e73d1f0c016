// Stand-in for B4A's CanvasWrapper: draws onto a mutable bitmap of the view's size. For an
// ImageView that bitmap becomes the image the view shows (so ImageViewWrapper.getBitmap() returns
// the drawing); other views get it as their background. Also holds BitmapWrapper (decoding bitmaps)
// and RectWrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    private View view;
    private Bitmap bitmap;

    /**
     * The drawing bitmap has the view's size (layout size, else laid-out size) and starts with
     * what the view shows (an ImageView's bitmap, stretched). An ImageView without a size draws
     * on a mutable copy of its bitmap.
     */
    public void Initialize(View target) {
        view = target;
        Bitmap current = null;
        if (target instanceof ImageView
                && ((ImageView) target).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            current = ((android.graphics.drawable.BitmapDrawable) ((ImageView) target).getDrawable()).getBitmap();
        }
        int w = size(target, true);
        int h = size(target, false);
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            if (current != null) {
                c.drawBitmap(current, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            setObject(c);
        } else if (current != null) {
            bitmap = current.copy(Bitmap.Config.ARGB_8888, true);
            setObject(new Canvas(bitmap));
        } else {
            throw new IllegalStateException("Canvas.Initialize: the view has no size");
        }
        if (target instanceof ImageView) {
            ((ImageView) target).setImageBitmap(bitmap);
        } else {
            target.setBackground(new android.graphics.drawable.BitmapDrawable(
                    target.getContext().getResources(), bitmap));
        }
    }

    private static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : (width ? lp.width : lp.height);
        return s >= 0 ? s : (width ? v.getWidth() : v.getHeight());
    }

    /** Fills the whole bitmap with the colour. */
    public void DrawColor(int color) {
        getObject().drawColor(color, PorterDuff.Mode.SRC);
        view.invalidate();
    }

    /** src null = the whole bitmap. */
    public void DrawBitmap(Bitmap b, Rect src, Rect dst) {
        getObject().drawBitmap(b, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        view.invalidate();
    }

    /** x, y in px, y being the baseline; size is scaled by the device density. */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
            Paint.Align align) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(size * BALayout.getDeviceScale());
        p.setColor(color);
        p.setTextAlign(align);
        getObject().drawText(text, x, y, p);
        view.invalidate();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String file) throws IOException {
            setObject(Common.LoadBitmap(dir, file).getObject());
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            if (!getObject().compress(format, quality, out)) {
                throw new RuntimeException("Bitmap could not be written");
            }
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
