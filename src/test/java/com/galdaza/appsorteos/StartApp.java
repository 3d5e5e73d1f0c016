package com.galdaza.appsorteos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app: the launcher activity main under Robolectric (the host). Prints the screen, one line a view
 * (kind, tag, text, visibility, position), and writes it as target/screen-main.png. Not part of the test run:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Module state is cleared before starting, so the screen shows what a fresh start of main
        // shows.
        AppTestSupport.resetModules();
        main m = AppTestSupport.start(main.class);
        View root = m.getWindow().getDecorView();
        System.out.println("Screen of " + m.getClass().getSimpleName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        print(root, "");
        // The bitmap takes the laid-out size of the decor view; a width or height of 0 makes
        // createBitmap throw, so the view must be laid out by then.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory, and FileOutputStream creates no folders,
        // so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen-main.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen-main.png");
    }

    private static void print(View v, String indent) {
        int[] at = new int[2];
        // Coordinates are in the window, not the parent, so nested views print absolute positions.
        v.getLocationInWindow(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Any state other than VISIBLE or GONE prints as invisible.
        String vis = v.getVisibility() == View.VISIBLE ? "visible" : v.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + v.getClass().getSimpleName() + (v.getTag() != null ? " [" + v.getTag() + "]" : "")
                + text + " " + vis + " at " + at[0] + "," + at[1] + " size " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
