/*
 * Base class for Robolectric tests that run the app as a user would. Each test gets the
 * application object first, launches MainActivity through an ActivityController with start, then
 * drives it with helpers that click views, press dialog buttons, tap drawer rows, feed location
 * fixes and change configuration. The helpers run the main looper afterwards, so posted work has
 * finished before the next assertion. start and rotate replace the shared controller and activity
 * fields, and closeApp tears the activity down after each test that started one.
 */
package net.bratavik.android.cybemex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.bratavik.android.cybemex.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity and drives it as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    FindMyCarApp app;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpApp() {
        app = (FindMyCarApp) RuntimeEnvironment.getApplication();
    }

    MainActivity start() {
        // setup runs create, start, postCreate, resume and visible in that order, so the activity
        // is fully on screen when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    @After
    public void closeApp() {
        // A test that never calls start leaves the controller null, so there is nothing to tear
        // down.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the work of a background thread has come back. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times with real 10 ms sleeps, about 5 seconds in all, and returns
        // quietly if done never turns true, so callers must assert the outcome themselves.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The user leaves the screen for another app or screen, which runs, then comes back. */
    void away(Runnable elsewhere) {
        // Stopping before the other work and restarting after it gives the activity the same
        // lifecycle it goes through on a device when a result or another screen comes between.
        controller.pause().stop();
        elsewhere.run();
        controller.restart().resume();
        idle();
    }

    /** The user turns the device: the activity is made anew, and the retained screen moves to it. */
    void rotate() {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // configurationChange destroys the activity and creates a new one, so the field must be
        // refreshed or later lookups would reach the destroyed instance.
        activity = controller.get();
        idle();
    }

    AlertDialog dialog(String tag) {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    void simulateFix(Location location) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    GoogleMap map(int id) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(id)).getMap();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    ListView drawerList() {
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    void tapDrawer(int position) {
        ListView list = drawerList();
        // getChildAt counts only rows that are laid out, so this works for positions visible from
        // the top of the list; a scrolled list needs the first visible position subtracted.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }
}
