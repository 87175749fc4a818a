/*
 * Receives the time chosen in the picker that TimerClickListener opens, converts it to seconds and
 * stores it as the timer's maximum park time. It then swaps the park screen's timer button for the
 * formatted time text.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

class TimePickedListener implements TimePickerDialog.OnTimeSetListener {

    final TimerClickListener clickListener;

    TimePickedListener(TimerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Example: 1:30 gives 1 * 3600 + 30 * 60 = 5400 seconds.
        this.clickListener.fragment.timerSeconds = hourOfDay * 3600 + minute * 60;
        // Change 0 timer to -1 because 0 is a special 'no timer was set' value
        this.clickListener.fragment.timerSeconds = this.clickListener.fragment.timerSeconds == 0 ?
            -1 : this.clickListener.fragment.timerSeconds;
        this.clickListener.fragment.app.getCurrentProfile().getTimer()
            .setMaxParkTime(this.clickListener.fragment.timerSeconds);
        // The text is built from the picked hour and minute, so a picked 00:00 shows "00:00" even
        // though -1 is stored.
        this.clickListener.fragment.timerText
            .setText(this.clickListener.fragment.formatTime(hourOfDay, minute));
        this.clickListener.fragment.timerButton.setVisibility(View.GONE);
        this.clickListener.fragment.timerText.setVisibility(View.VISIBLE);
    }
}
