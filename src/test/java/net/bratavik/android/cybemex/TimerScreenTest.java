/*
 * Tests of the timer screen, notes, ending a parking, and the reminder alarm and notification.
 * park() puts the current profile's timer into status 1 before start(), so the app opens straight
 * on the timer screen. saveParking() instead reaches that screen through the park screen's save
 * button and then runs the service the app started. runService() runs TimerService for any intent,
 * which is how the alarm's intent is fired.
 */
package net.bratavik.android.cybemex;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import cybemex.CarTimer;

import net.bratavik.android.cybemex.ui.activity.MainActivity;
import net.bratavik.android.cybemex.ui.activity.PhotoActivity;
import net.bratavik.android.cybemex.ui.fragments.ParkFragment;
import net.bratavik.android.cybemex.ui.fragments.TimerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimerScreenTest extends AppTestBase {
    /**
     * maxParkTime is in seconds and startTime in epoch milliseconds; status 1 is the state that
     * makes start() open TimerFragment.
     */
    CarTimer park(int maxParkTime, long startTime) {
        CarTimer timer = app.getCurrentProfile().getTimer();
        timer.setMaxParkTime(maxParkTime);
        timer.setStartTime(startTime);
        timer.setStatus(1);
        return timer;
    }

    /**
     * Parses "HH:MM:SS"; for example "00:50:00" gives 0 + 3000 + 0 = 3000. Any other format
     * throws.
     */
    int secondsLeft() {
        String[] hms = text(R.id.timerText).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    @Test
    public void timerScreenCountsDownAndShowsTheParking() throws Exception {
        // Started ten minutes ago with a one-hour limit, so about 3600 - 600 = 3000 seconds
        // remain.
        CarTimer timer = park(3600, System.currentTimeMillis() - 600000);
        timer.setNotes("Row B");
        timer.setFloor(-2);
        timer.setLat(59.9);
        timer.setLon(10.7);
        // Photos go in slots 0 and 1 only, which is why photo2 is shown and photo3 is not.
        for (int i = 0; i < 2; i++)
            timer.setPhoto(i, File.createTempFile("photo", ".jpg").getPath());
        start();
        assertTrue(screen() instanceof TimerFragment);
        // The 2-second tolerance absorbs the millisecond-to-second truncation and the time between
        // the two clock reads.
        assertEquals(timer.getStartTime() / 1000 + 3600 - System.currentTimeMillis() / 1000, secondsLeft(), 2);
        // Moves the start back so the limit passed one second ago; idling a second lets the screen
        // refresh, and the display stops at zero.
        timer.setStartTime(System.currentTimeMillis() - 3601000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:00", text(R.id.timerText));
        assertEquals("Row B", text(R.id.notesText));
        assertEquals("-2", text(R.id.floor_val));
        LatLng spot = map(R.id.map2).getMarkers().get(0).getPosition();
        assertEquals(59.9, spot.latitude, 0);
        assertEquals(10.7, spot.longitude, 0);

        assertFalse(shown(R.id.photo_layout));
        click(R.id.moreButton);
        assertTrue(shown(R.id.photo_layout) && shown(R.id.yellowLayout) && shown(R.id.greenLayout));
        assertTrue(shown(R.id.photo2));
        assertFalse(shown(R.id.photo3));
        // The extra is the zero-based slot, so the second photo sends 1.
        click(R.id.photo2);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("photo", -1));
        // Opened from the timer screen, the photo viewer hides its delete button.
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        assertEquals(View.GONE, photos.findViewById(R.id.deleteButton).getVisibility());
        click(R.id.moreButton);
        assertFalse(shown(R.id.greenLayout));
        // After the activity is recreated, the marker must be placed again at the saved spot.
        rotate();
        assertEquals(59.9, map(R.id.map2).getMarkers().get(0).getPosition().latitude, 0);
    }

    @Test
    public void notesOnTheTimerScreenAreStored() {
        // A limit of 0 means no time limit.
        park(0, System.currentTimeMillis());
        start();
        click(R.id.notesButton);
        // The dialog is found by its fragment tag.
        AlertDialog dialog = dialog("notesFragment");
        ((EditText) dialog.findViewById(R.id.notesDlgText)).setText("Pillar 4");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Reloading from the store checks that the note was persisted, not only shown.
        assertEquals("Pillar 4", app.getProfileStore().loadProfile(0).getTimer().getNotes());
        assertEquals("Pillar 4", text(R.id.notesText));
    }

    @Test
    public void doneEndsTheParkingAndGivesTheCarAFreshTimer() {
        // Keeps the id to compare with the timer that replaces it.
        long parked = park(0, System.currentTimeMillis()).getId();
        start();
        // On the timer screen the save button ends the parking.
        click(R.id.saveButton);
        assertTrue(screen() instanceof ParkFragment);
        CarTimer fresh = app.getProfileStore().loadProfile(0).getTimer();
        assertNotEquals(parked, fresh.getId());
        assertEquals(0, fresh.getStatus());
        // The last history row is the ended parking: its id is in column 0 and status 2, meaning
        // done, is in column 4.
        android.database.Cursor history = app.getProfileStore().queryTimers();
        history.moveToLast();
        assertEquals(parked, history.getLong(0));
        assertEquals(2, history.getInt(4));
        assertEquals("Timer/done/", ShadowLog.getLogsForTag("Tracking").get(0).msg);
    }

    void runService(Intent intent) {
        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(TimerService.class, intent).create().startCommand(0, 1);
        idle();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Saves the parking from the park screen and lets the system run the service it started. */
    void saveParking(int maxParkTime) throws Exception {
        app.getCurrentProfile().getTimer().setMaxParkTime(maxParkTime);
        start();
        click(R.id.saveButton);
        // Saving switches screens asynchronously; only after the switch is the started service
        // read.
        idleUntil(() -> screen() instanceof TimerFragment);
        runService(shadowOf(app).getNextStartedService());
    }

    @Test
    public void reminderNotifiesAtTheEndAndTheTimerScreenStopsItsAlert() throws Exception {
        saveParking(3600);
        CarTimer timer = app.getCurrentProfile().getTimer();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm fires at the start plus the limit in milliseconds: 3600 s gives 3600000.
        assertEquals(timer.getStartTime() + 3600000, alarm.getTriggerAtMs());
        // Clears earlier starts so the next started service read is the one the timer screen
        // sends.
        shadowOf(app).clearStartedServices();
        runService(shadowOf(alarm.operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the timer id cast to int.
        Notification notification = shadowOf(nm).getNotification((int) timer.getId());
        assertEquals("My Car", shadowOf(notification).getContentTitle());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, tap.getAction());

        // The timer screen is still open; within five seconds it cancels the notification and
        // sends action 4 for this timer.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(nm).getNotification((int) timer.getId()));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(4, stop.getIntExtra("action", 0));
        assertEquals(timer.getId(), stop.getLongExtra("id", -1));
    }

    @Test
    public void noReminderWithoutATimeOrAfterDone() throws Exception {
        // With a limit of 0, saving schedules no alarm.
        saveParking(0);
        assertNull(alarms().getNextScheduledAlarm());
        click(R.id.saveButton);
        // Sends action 2 for id 0 straight to the service after the parking ended, and expects no
        // notification.
        runService(new Intent(app, TimerService.class).putExtra("action", 2).putExtra("id", 0L));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
