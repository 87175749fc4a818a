/*
 * Exercises the parking screen of the default car: the floor buttons, the notes and parking-time
 * dialogs, taking and deleting photos, following location fixes on the map, and saving, which
 * swaps to the timer screen and back. Each check reads both the views and the stored timer of
 * profile 0, so screen and store must agree. The camera activity, the media store and the geocoder
 * come from a registered resolve entry, a test content provider and a Robolectric shadow.
 */
package net.bratavik.android.cybemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.android.gms.maps.model.Marker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import cybemex.CarTimer;

import net.bratavik.android.cybemex.ui.activity.PhotoActivity;
import net.bratavik.android.cybemex.ui.fragments.ParkFragment;
import net.bratavik.android.cybemex.ui.fragments.TimerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkScreenTest extends AppTestBase {
    CarTimer stored() {
        // Reads the timer through the profile store, so assertions check what the store holds and
        // not only what the screen shows.
        return app.getProfileStore().loadProfile(0).getTimer();
    }

    @Test
    public void floorButtonsChangeAndStoreTheFloor() {
        start();
        click(R.id.plus_button);
        // Two presses up and one down from floor 0 give floor 1.
        click(R.id.plus_button);
        click(R.id.minus_button);
        assertEquals("1", text(R.id.floor_val));
        assertEquals(1, stored().getFloor());
    }

    void writeNotes(int opener, String notes, int button) {
        click(opener);
        AlertDialog dialog = dialog("notesFragment");
        EditText edit = (EditText) dialog.findViewById(R.id.notesDlgText);
        // The dialog must open prefilled with the stored notes.
        assertEquals(stored().getNotes(), edit.getText().toString());
        edit.setText(notes);
        press(dialog, button);
    }

    @Test
    public void notesAreTrimmedStoredAndShownInPlaceOfTheHint() {
        start();
        // Leading and trailing spaces are cut, and once notes exist the text view replaces the
        // button as the way back into the dialog.
        writeNotes(R.id.notesButton, "  Level 3, row B ", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Level 3, row B", stored().getNotes());
        assertEquals("Level 3, row B", text(R.id.notesText));
        assertFalse(shown(R.id.notesButton));
        // Cancelling leaves the stored notes unchanged.
        writeNotes(R.id.notesText, "changed", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Level 3, row B", stored().getNotes());
        // Blank input is stored as empty and brings the button back in place of the text.
        writeNotes(R.id.notesText, "   ", AlertDialog.BUTTON_POSITIVE);
        assertEquals("", stored().getNotes());
        assertTrue(shown(R.id.notesButton));
        assertFalse(shown(R.id.notesText));
    }

    void pickTime(int opener, int hour, int minute) {
        click(opener);
        TimePickerDialog dialog = (TimePickerDialog) dialog("timePicker");
        dialog.updateTime(hour, minute);
        press(dialog, TimePickerDialog.BUTTON_POSITIVE);
    }

    @Test
    public void pickedParkingTimeIsStoredInSecondsAndZeroAsMinusOne() {
        start();
        pickTime(R.id.timerButton, 1, 30);
        // One hour thirty is 90 × 60 = 5400 seconds, shown as 01:30, while a pick of 00:00 is
        // stored as -1.
        assertEquals(5400, stored().getMaxParkTime());
        assertEquals("01:30", text(R.id.timerText));
        assertFalse(shown(R.id.timerButton));
        pickTime(R.id.timerText, 0, 0);
        assertEquals(-1, stored().getMaxParkTime());
    }

    /** The device's media store, which turns the camera's output file into a content URI. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Fails the test unless the file named by the path was already written before the
            // provider is called.
            assertTrue(new File(arg).exists());
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    String takePhoto() {
        click(R.id.photo);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result is delivered while the activity is stopped and is followed by a resume, as
        // happens when a camera returns on a device.
        away(() -> shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null));
        return stored().getPhoto(stored().getPhotos().size() - 1);
    }

    @Test
    public void photosFillTheLowestFreeSlotUpToFiveAndDeleteFromPhotoScreen() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // A resolve entry for the capture intent gives the screen a camera to start, and the
        // provider registered under the media store authority answers its call.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        start();
        String first = takePhoto();
        assertTrue(new File(first).exists());
        assertEquals(first, stored().getPhoto(0));
        assertTrue(shown(R.id.photo1));
        assertFalse(shown(R.id.photo2));
        for (int i = 1; i < 5; i++)
            takePhoto();
        assertTrue(shown(R.id.photo5));
        // With all five slots filled the add button hides, and clicking it starts no camera.
        assertFalse(shown(R.id.photo));
        activity.findViewById(R.id.photo).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        String second = stored().getPhoto(1);
        click(R.id.photo1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The first thumbnail opens slot 0 through the photo extra.
        assertEquals(0, open.getIntExtra("photo", -1));
        away(() -> {
            // The viewer runs while the park screen is stopped; deleting removes the file and
            // shifts the other photos down one slot, so the former second photo becomes first and
            // slot 4 empties.
            ActivityController<PhotoActivity> photos = Robolectric.buildActivity(PhotoActivity.class, open).setup();
            photos.get().findViewById(R.id.deleteButton).performClick();
            idle();
            photos.pause().stop().destroy();
        });
        assertFalse(new File(first).exists());
        assertEquals(second, stored().getPhoto(0));
        assertNull(stored().getPhoto(4));
        assertTrue(shown(R.id.photo4));
        assertFalse(shown(R.id.photo5));
        assertTrue(shown(R.id.photo));
    }

    @Test
    public void theMarkerFollowsEachFixWhileResumedAndTheFixIsStored() {
        start();
        simulateFix(fix(48.85, 2.35));
        assertEquals(48.85, app.getLastLocation().getLatitude(), 0);
        assertMarkerAndStoredTimerAt(48.85, 2.35);
        // The tracker asks for fixes at least 3 s apart.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        simulateFix(fix(59.9, 10.7));
        assertMarkerAndStoredTimerAt(59.9, 10.7);
        // While the activity is paused, fixes are not taken, so the last location, the marker and
        // the stored position all keep the earlier fix.
        controller.pause();
        simulateFix(fix(60.1, 11.0));
        assertEquals(59.9, app.getLastLocation().getLatitude(), 0);
        assertMarkerAndStoredTimerAt(59.9, 10.7);
        controller.resume();
        simulateFix(fix(60.2, 11.0));
        assertMarkerAndStoredTimerAt(60.2, 11.0);
        // A rotation keeps the marker where the stored timer is.
        rotate();
        assertMarkerAndStoredTimerAt(60.2, 11.0);
    }

    void assertMarkerAndStoredTimerAt(double lat, double lon) {
        // The first marker on the map is the one that marks the car.
        Marker marker = map(R.id.map).getMarkers().get(0);
        assertEquals(lat, marker.getPosition().latitude, 0);
        assertEquals(lon, marker.getPosition().longitude, 0);
        assertEquals(lat, stored().getLat(), 0);
        assertEquals(lon, stored().getLon(), 0);
    }

    /** The device's geocoder, which names a spot by its position. */
    @Implements(Geocoder.class)
    public static class GeocoderService {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Writes any position as its coordinates, so the stored address can be checked
            // exactly: 59.9, 10.7 becomes "59.9 N, 10.7 E".
            Address address = new Address(Locale.US);
            address.setAddressLine(0, lat + " N, " + lon + " E");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GeocoderService.class)
    public void saveStoresTheFixAndItsAddressAndSwapsToTheTimerScreenAndBack() throws Exception {
        start();
        simulateFix(fix(59.9, 10.7));
        long before = System.currentTimeMillis();
        Fragment park = screen();
        click(R.id.saveButton);
        // The save work finishes on a background thread, so the looper runs until the timer screen
        // has replaced the park screen.
        idleUntil(() -> screen() instanceof TimerFragment);
        assertFalse(EventBus.getDefault().isRegistered(park));
        CarTimer timer = stored();
        assertEquals(1, timer.getStatus());
        assertEquals(59.9, timer.getLat(), 0);
        assertEquals(10.7, timer.getLon(), 0);
        assertTrue(timer.getStartTime() >= before);
        // Column 2 of the first timer row holds the geocoded address.
        Cursor history = app.getProfileStore().queryTimers();
        history.moveToFirst();
        assertEquals("59.9 N, 10.7 E", history.getString(2));
        assertNotNull(shadowOf(app).getNextStartedService());
        // The timer screen shows the map2 map while the park map is gone, and a second save swaps
        // back at once without polling.
        assertNotNull(map(R.id.map2));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));

        click(R.id.saveButton);
        assertTrue(screen() instanceof ParkFragment);
        assertNotNull(map(R.id.map));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.map2));
    }

    @Test
    public void saveWithoutAFixKeepsTheSpot() throws Exception {
        // A latitude is set before start and no fix is simulated, so saving must keep the spot as
        // it is.
        app.getCurrentProfile().getTimer().setLat(1.5);
        start();
        click(R.id.saveButton);
        idleUntil(() -> screen() instanceof TimerFragment);
        assertEquals(1, stored().getStatus());
        assertEquals(1.5, stored().getLat(), 0);
    }
}
