/*
 * Starts the app in Robolectric with native graphics so that views really render. It checks that
 * all nine home tiles are visible, draws the window's decor view into a bitmap, and writes that
 * bitmap as a PNG whose path is printed.
 */
package com.brisatix.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.brisatix.pad.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The program's start: the home screen with its nine tiles, drawn to a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {
    private static final int[] TILES = {R.id.ll_main_1, R.id.ll_main_2, R.id.ll_main_3, R.id.ll_main_4,
            R.id.ll_main_5, R.id.ll_main_6, R.id.ll_main_7, R.id.ll_main_8, R.id.ll_main_9};

    @Test
    public void homeShowsNineTiles() throws Exception {
        MainActivity main = launch();
        for (int tile : TILES) {
            assertEquals(View.VISIBLE, main.findViewById(tile).getVisibility());
        }
        // setup() has already laid out the window, so the decor view has a non-zero size from the
        // configured screen; createBitmap would reject a width or height of zero.
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pad.png system property overrides the output path; the default path is relative to
        // the working directory.
        File png = new File(System.getProperty("pad.png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
        assertTrue(png.length() > 0);
    }
}
