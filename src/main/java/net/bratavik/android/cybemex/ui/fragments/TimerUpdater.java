/*
 * Redraws the countdown text once and, while the parking end time is still ahead, reposts itself
 * on the fragment's handler to run again one second later.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.widget.TextView;

import java.text.NumberFormat;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;

class TimerUpdater implements Runnable {
    final TimerFragment fragment;

    TimerUpdater(TimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final FindMyCarApp app = (FindMyCarApp) fragment.getActivity().getApplication();
        final int maxParkTime = app.getCurrentProfile().getTimer().getMaxParkTime();
        // The start time is divided from milliseconds down to seconds and the max park time is
        // added as seconds, so all the arithmetic is in whole seconds; 3725 s left gives 1 h,
        // (3725 - 3600) / 60 = 2 min and 5 s, shown as 01:02:05.
        final long endTime = app.getCurrentProfile().getTimer().getStartTime() / 1000 + maxParkTime;
        final long currentTime = System.currentTimeMillis() / 1000;
        final long timerLength = Math.abs(endTime - currentTime);
        final long timerHrs =  timerLength/ 3600;
        final long timerMins = (timerLength - 3600 * timerHrs) / 60;
        final NumberFormat twoDigits = NumberFormat.getIntegerInstance();
        twoDigits.setMinimumIntegerDigits(2);

        final String text;
        // After the end time the text stays at 00:00:00; at exactly the end time the computed
        // value is also zero, and no further run is scheduled.
        if (endTime >= currentTime) {
            text = twoDigits.format(timerHrs) + ":" +
                   twoDigits.format(timerMins) + ":" +
                   twoDigits.format(timerLength - 3600 * timerHrs - 60 * timerMins);
        } else {
            text = "00:00:00";
        }

        TextView timerText = (TextView) fragment.getView().findViewById(R.id.timerText);
        timerText.setText(text);
        if (endTime > currentTime)
            fragment.handler.postDelayed(this, 1000);
    }
}
