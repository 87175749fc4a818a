/*
 * Starts the app's launcher activity under Robolectric, walks the visible view tree to print its
 * texts, then renders the window into a bitmap and writes it as a PNG. start() resolves the launch
 * intent from the package manager, builds the activity from it and idles the main looper before
 * reading views. printTexts is the recursive walk it hands the window's root view to.
 */
package net.bratavik.android.cybemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device's launcher does, under Robolectric: the MAIN/LAUNCHER activity of the
 * manifest. Prints the texts on its screen and saves a picture of the window to target/start.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no MAIN/LAUNCHER activity, this returns null and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, and passing launch makes getIntent()
        // return the same intent a device would send.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted during setup, such as fragment transactions, so the screen is complete
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName() + ", titled \"" + activity.getTitle() + "\". On screen:");
        printTexts(window);
        // Width and height come from the finished layout; createBitmap throws if either is zero.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved a picture of the window to " + file.getAbsolutePath());
    }

    /**
     * Depth-first, children in index order; isShown is false when the view or any ancestor is
     * hidden, so whole hidden subtrees are skipped. Buttons and edit fields are TextViews, so
     * their labels print too, and empty texts are left out.
     */
    static void printTexts(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
