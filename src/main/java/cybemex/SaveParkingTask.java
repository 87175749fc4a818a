package cybemex;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.TimerService;

/*
 * Saves the parking: the last location fix and its address, found in the background, then the
 * start time and status 1 on the timer. It then has TimerService schedule the reminder and shows
 * the timer screen of the current car. With no fix yet, the spot stays as it is.
 */
public class SaveParkingTask extends AsyncTask<Void, Void, String> {
	Activity activity;
	CarTimer timer;
	Location location;

	public SaveParkingTask(Activity activity, CarTimer timer) {
		this.activity = activity;
		this.timer = timer;
		this.location = ((FindMyCarApp) activity.getApplication()).getLastLocation();
	}

	@Override
	protected String doInBackground(Void... params) {
		if (location == null || !Geocoder.isPresent())
			return null;
		try {
			List<Address> addresses = new Geocoder(activity).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty())
				return null;
			return addresses.get(0).getAddressLine(0);
		} catch (IOException e) {
			Log.w("SaveParkingTask", "No address for the parking", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String address) {
		if (location != null) {
			timer.setLat(location.getLatitude());
			timer.setLon(location.getLongitude());
			timer.setAddress(address);
		}
		timer.setStartTime(System.currentTimeMillis());
		timer.setStatus(1);
		activity.startService(new Intent(activity, TimerService.class).putExtra("action", TimerService.ACTION_SCHEDULE));
		FindMyCarApp app = (FindMyCarApp) activity.getApplication();
		new ShowTimerAction(app.getCurrentProfile().getId()).execute();
	}
}
