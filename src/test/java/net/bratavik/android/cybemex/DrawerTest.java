/*
 * Drives the navigation drawer from end to end: it opens by itself on first run and toggles from
 * the home button, lists the cars followed by fixed menu rows, highlights the chosen car, adds and
 * deletes cars, and starts activities and outside intents from its menu rows. Tests insert cars
 * into the profile store before start, so the drawer shows them from the beginning. An activity
 * started from a row is built from the captured intent. Helpers read row titles, row backgrounds
 * and view texts, so each assertion checks what the user sees.
 */
package net.bratavik.android.cybemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.preference.*;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSystemClock;

import cybemex.CarTimer;
import cybemex.DrawerItem;

import net.bratavik.android.cybemex.ui.activity.*;
import net.bratavik.android.cybemex.ui.fragments.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {
    CarTimer car(String name, int floor, String notes, int status) {
        app.getProfileStore().insertProfile(name);
        // The new profile is taken as the last index of the name list, which holds while
        // insertProfile appends, and the tests rely on the setters below reaching what the screens
        // later show.
        CarTimer timer = app.getProfileStore().loadProfile(app.getProfileStore().getProfileNames().size() - 1).getTimer();
        timer.setFloor(floor);
        timer.setNotes(notes);
        timer.setStatus(status);
        return timer;
    }

    boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    /** The drawer slides only while drawn, which Robolectric does not do: its frames are run here. */
    void home() {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        // Forty frames of 16 ms give about 640 ms of simulated time for the slide to settle in
        // either direction.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawerList().getCount(); i++)
            titles.add(((DrawerItem) drawerList().getItemAtPosition(i)).title);
        return titles;
    }

    View row(int position) {
        return drawerList().getChildAt(position);
    }

    int background(int position) {
        // Compares the resource the row background was made from, so normal and checked rows can
        // be told apart without drawing.
        return shadowOf(row(position).getBackground()).getCreatedFromResId();
    }

    static String texts(View view, int... ids) {
        String out = "";
        for (int id : ids)
            out += view.<TextView>findViewById(id).getText() + "|";
        return out;
    }

    String title() {
        return activity.getTitle().toString();
    }

    Intent tapped(String title) {
        tapDrawer(titles().indexOf(title));
        // Gives null when the row starts no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    <T extends Activity> T open(String title, Class<T> type) {
        Intent intent = tapped(title);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the target is built here from the recorded intent
        // to reach its views.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    @Test
    public void drawerOpensByItselfUntilTheUserOpensItAndHomeTogglesIt() {
        start();
        // The learned flag is not yet set, so the drawer opens on its own at first start.
        assertTrue(drawerOpen());
        home();
        assertFalse(drawerOpen());
        home();
        assertTrue(drawerOpen());
        // Once the user has toggled the drawer the flag is stored, so the fresh start below keeps
        // the drawer closed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("navigation_drawer_learned", false));
        Object drawer = activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(drawer));
        start();
        assertFalse(drawerOpen());
    }

    @Test
    public void drawerListsCarsThenMenuAndHighlightsTheTappedCar() {
        car("Van", 0, "", 0);
        start();
        // Cars come first in insertion order, followed by Add Car, a separator without a title and
        // the fixed menu rows.
        assertEquals(Arrays.asList("My Car", "Van", "Add Car", null, "Settings", "History", "Help", "About",
                "More Apps", "Share", "Review app"), titles());
        tapDrawer(1);
        assertEquals(R.drawable.drawer_normal, background(0));
        assertEquals(R.drawable.drawer_checked, background(1));
        // Tapping the car that is already checked keeps it checked rather than toggling it off.
        tapDrawer(1);
        assertEquals(R.drawable.drawer_checked, background(1));
        controller.pause().stop().destroy();
        start();
        tapDrawer(0);
        assertEquals(R.drawable.drawer_checked, background(0));
        assertEquals(R.drawable.drawer_normal, background(1));
        // With one added car the rows are My Car, Van, Add Car and the separator, so position 3
        // starts nothing and the title stays My Car.
        tapDrawer(3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("My Car", title());
    }

    @Test
    public void aScrolledDrawerHighlightsTheTappedCar() {
        for (int i = 1; i <= 25; i++)
            app.getProfileStore().insertProfile("Car " + i);
        start();
        // With 26 cars the list is taller than the screen, so after scrolling, position 22 ("Car
        // 22") is found at child 22 minus the first visible position.
        drawerList().setSelection(20);
        idle();
        int first = drawerList().getFirstVisiblePosition();
        drawerList().performItemClick(row(22 - first), 22, 22);
        idle();
        assertEquals("Car 22", title());
        assertEquals(R.drawable.drawer_checked, background(22 - first));
        assertEquals(R.drawable.drawer_normal, background(21 - first));
    }

    void addCar(String name, int button) {
        tapDrawer(titles().indexOf("Add Car"));
        AlertDialog dialog = dialog("newprofileFragment");
        dialog.<TextView>findViewById(R.id.notesDlgText).setText(name);
        press(dialog, button);
    }

    @Test
    public void addCarAddsTheNameAsTypedAndCancelAddsNothing() {
        start();
        // The positive button adds the name, the negative button adds nothing, and an empty name
        // is still added as typed, so three profiles result: My Car, Van and "".
        addCar("Van", AlertDialog.BUTTON_POSITIVE);
        addCar("Bike", AlertDialog.BUTTON_NEGATIVE);
        addCar("", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("My Car", "Van", "", "Add Car"), titles().subList(0, 4));
        assertEquals(3, app.getProfileStore().getProfileNames().size());
    }

    @Test
    public void tappedCarShowsItsOwnParkOrTimerScreen() {
        car("Van", 3, "Row B", 0);
        // Status 0 leads to the parking screen and status 1 to the timer screen, and each shows
        // the car's own floor and notes.
        car("Bike", -1, "By the lift", 1);
        start();
        tapDrawer(1);
        assertTrue(screen() instanceof ParkFragment);
        assertEquals("Van", title());
        assertEquals("3|Row B|", texts(screen().getView(), R.id.floor_val, R.id.notesText));
        tapDrawer(2);
        assertTrue(screen() instanceof TimerFragment);
        assertEquals("-1|By the lift|", texts(screen().getView(), R.id.floor_val, R.id.notesText));
    }

    @Test
    public void deleteIconRemovesCarAndTimerAndTheCarOnScreenGivesWayToMyCar() {
        car("Van", 0, "", 0);
        CarTimer bike = car("Bike", 0, "", 0);
        start();
        // My Car has no delete icon, so the default profile cannot be removed from the drawer.
        assertEquals(View.GONE, row(0).findViewById(R.id.deleteIcon).getVisibility());
        tapDrawer(2);
        // Row 1 is Van, which is not the car on screen, so deleting it leaves Bike shown.
        row(1).findViewById(R.id.deleteIcon).performClick();
        idle();
        assertEquals("Bike", title());
        assertEquals(Arrays.asList("My Car", "Bike", "Add Car"), titles().subList(0, 3));
        // Bike now sits at row 1 and is on screen, so deleting it removes its profile and its
        // timer row and the screen falls back to My Car, which takes the highlight.
        row(1).findViewById(R.id.deleteIcon).performClick();
        idle();
        assertNull(app.getProfileStore().loadProfile(2));
        assertEquals(0, DatabaseUtils.queryNumEntries(app.getProfileStore().getReadableDatabase(), "cartimer", "_id=" + bike.getId()));
        assertEquals("My Car", title());
        assertEquals("Add Car|", texts(row(1), R.id.title));
        assertEquals(R.drawable.drawer_checked, background(0));
    }

    @Test
    public void settingsAndAboutOpenFromTheDrawer() {
        start();
        SettingsActivity settings = open("Settings", SettingsActivity.class);
        assertFalse(((CheckBoxPreference) settings.findPreference("navigation_drawer_learned")).isChecked());
        assertEquals("Parking 1.0|", texts(open("About", AboutActivity.class).findViewById(R.id.aboutText), R.id.aboutText));
    }

    @Test
    public void historyHasARowPerTimerWithCarAddressStartAndStatus() {
        // A fixed start time, formatted with the default date-time format, makes the expected text
        // independent of when the test runs.
        long time = 1700000000000L;
        CarTimer van = car("Van", 0, "", 1);
        van.setAddress("Oak Rd 5");
        van.setStartTime(time);
        CarTimer mine = app.getCurrentProfile().getTimer();
        mine.setAddress("Main St 1");
        mine.setStartTime(time);
        // Status 1 shows as Parked and status 2 as Done.
        mine.setStatus(2);
        start();
        ListView rows = open("History", HistoryActivity.class).getListView();
        assertEquals(2, rows.getChildCount());
        String at = "|" + DateFormat.getDateTimeInstance().format(time) + "|";
        int[] ids = {R.id.name, R.id.address, R.id.starttime, R.id.status};
        assertEquals("Van|Oak Rd 5" + at + "Parked|", texts(rows.getChildAt(0), ids));
        assertEquals("My Car|Main St 1" + at + "Done|", texts(rows.getChildAt(1), ids));
    }

    @Test
    public void helpHasSixPagesWhosePicturesLoad() throws Exception {
        start();
        HelpActivity help = open("Help", HelpActivity.class);
        ViewPager pager = help.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            pager.setCurrentItem(i, false);
            idle();
            // A pager adapter tags each page fragment with the pager id and the position, which is
            // how the page at i is found.
            View page = help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
            // Picasso delivers in batches 200 ms apart, on Robolectric's clock.
            idleUntil(() -> {
                // Each poll moves the clock 50 ms, so four polls cover one delivery batch, and the
                // progress bar hides once the picture is set.
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                return page.findViewById(R.id.progressBar).getVisibility() == View.GONE;
            });
            assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
            assertNotNull(page.<ImageView>findViewById(R.id.photoView).getDrawable());
        }
    }

    @Test
    public void moreAppsShareAndReviewStartStoreAndShareIntents() {
        start();
        // Both store links carry the app's package name, and Share wraps an ACTION_SEND text
        // intent in a chooser.
        assertEquals("market://search?q=pub:bratavik", tapped("More Apps").getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), tapped("Review app").getDataString());
        Intent share = tapped("Share");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }
}
