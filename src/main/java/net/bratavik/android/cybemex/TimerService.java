package net.bratavik.android.cybemex;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import de.greenrobot.event.EventBus;

import cybemex.LongValueHolder;
import cybemex.MainActivityIntents;
import cybemex.ParkDatabase;

import java.util.Iterator;
import java.util.Map;

import net.bratavik.android.cybemex.ui.activity.MainActivity;

/*
 * The reminder. Extra "action" tells what to do, extra "id" names the timer: ACTION_SCHEDULE sets
 * an alarm at the end of each active timer; ACTION_END, sent by that alarm, posts the notification
 * (its id is the timer id) and LongValueHolder(timer id); ACTION_DISMISS removes a timer's
 * notification and leaves its alarm as it is.
 */
public class TimerService extends Service {
	public static final int ACTION_SCHEDULE = 1;
	public static final int ACTION_END = 2;
	public static final int ACTION_DISMISS = 4;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ParkDatabase store = ((FindMyCarApp) getApplication()).getProfileStore();
		long id = intent.getLongExtra("id", -1);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		switch (intent.getIntExtra("action", ACTION_SCHEDULE)) {
		case ACTION_SCHEDULE:
			schedule(store.getActiveTimers());
			break;
		case ACTION_END:
			// A parking that was ended before its time ran out gets no reminder.
			if (store.getActiveTimers().containsKey(id)) {
				nm.notify((int) id, new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.car)
						.setContentTitle(profileName(store, id))
						.setContentText(getString(R.string.parking_time_over))
						.setAutoCancel(true)
						.setDefaults(NotificationCompat.DEFAULT_ALL)
						.setContentIntent(PendingIntent.getActivity(this, 0, MainActivityIntents
								.makeMainActivityIntent(new ComponentName(this, MainActivity.class)), 0))
						.build());
				EventBus.getDefault().post(new LongValueHolder(id));
			}
			break;
		case ACTION_DISMISS:
			nm.cancel((int) id);
			break;
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/**
	 * Sets an alarm at each end time (ms) that is still to come. A parking without a time ends
	 * when it starts, so it gets none.
	 */
	void schedule(Map activeTimers) {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		for (Iterator it = activeTimers.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			long id = (Long) entry.getKey();
			long end = (Long) entry.getValue();
			if (end > System.currentTimeMillis()) {
				Intent intent = new Intent(this, TimerService.class).putExtra("action", ACTION_END).putExtra("id", id);
				am.set(AlarmManager.RTC_WAKEUP, end,
						PendingIntent.getService(this, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			}
		}
	}

	/**
	 * The name of the car whose current timer this is.
	 */
	String profileName(ParkDatabase store, long timerId) {
		for (Object profileId : store.getProfileNames().keySet()) {
			if (store.loadProfile((Long) profileId).getTimer().getId() == timerId)
				return store.getProfileName((Long) profileId);
		}
		return getString(R.string.app_name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
