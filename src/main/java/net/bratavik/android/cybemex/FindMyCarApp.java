package net.bratavik.android.cybemex;

import android.app.Application;
import android.location.Location;
import android.util.Log;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import cybemex.CarProfile;
import cybemex.LocationChangedEvent;
import cybemex.LocationHolder;
import cybemex.ParkDatabase;
import cybemex.ProfilesChangedEvent;

/*
 * The application: it owns the database, the car profile on screen, the last location fix and
 * the image loader.
 */
public class FindMyCarApp extends Application {
	ParkDatabase profileStore;
	CarProfile currentProfile;
	Location lastLocation;
	Picasso picasso;

	@Override
	public void onCreate() {
		super.onCreate();
		profileStore = new ParkDatabase(this);
		// Profile 0, "My Car", always exists.
		currentProfile = profileStore.loadProfile(0);
		picasso = new Picasso.Builder(this).build();
	}

	public ParkDatabase getProfileStore() {
		return profileStore;
	}

	public CarProfile getCurrentProfile() {
		return currentProfile;
	}

	public void setCurrentProfile(CarProfile profile) {
		currentProfile = profile;
	}

	public Location getLastLocation() {
		return lastLocation;
	}

	/**
	 * Keeps the fix, writes it into the current car's parking and posts LocationChangedEvent, so the
	 * park screen moves its marker and camera to it.
	 */
	public void onEvent(LocationHolder holder) {
		lastLocation = holder.getLocation();
		currentProfile.getTimer().setLat(lastLocation.getLatitude());
		currentProfile.getTimer().setLon(lastLocation.getLongitude());
		EventBus.getDefault().post(new LocationChangedEvent());
	}

	public Picasso getPicasso() {
		return picasso;
	}

	public void createProfile(String name) {
		profileStore.insertProfile(name);
		EventBus.getDefault().post(new ProfilesChangedEvent());
	}

	/**
	 * No analytics service is joined here: the event is only written to the log.
	 */
	public void sendTrackingEvent(String category, String action, String label) {
		Log.i("Tracking", category + "/" + action + "/" + label);
	}
}
