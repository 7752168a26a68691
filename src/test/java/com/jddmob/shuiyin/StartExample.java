/*
 * Renders the app's launch screen and then its main screen into PNG files under target. shot draws
 * the window's decor view into a bitmap of its laid-out size and compresses it. The qualifiers fix
 * a 360×640 dp screen at xhdpi, twice dp, so the images are 720×1280 pixels.
 */
package com.jddmob.shuiyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jddmob.shuiyin.main.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app here: launches its launcher activity as Android does (the config server stand-in
 * must run) and writes what shows to target/start.png, then the main screen to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    private static void shot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, which setup has already measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "target/start.png");
        // launchMain builds a second SplashActivity of its own and waits for it to start
        // MainActivity.
        shot(AppTestSupport.launchMain(), "target/main.png");
    }
}
