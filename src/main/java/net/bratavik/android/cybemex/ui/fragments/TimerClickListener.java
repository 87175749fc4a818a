/*
 * Click handler for the timer button and the timer text: it opens a TimePickerFragment set to the
 * fragment's current timerSeconds, with a TimePickedListener that writes the chosen time back.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.view.View;

import cybemex.BaseClickListener;

class TimerClickListener extends BaseClickListener {
    final ParkFragment fragment;

    TimerClickListener(ParkFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onViewClick(View view) {
        TimePickerFragment picker = new TimePickerFragment();
        picker.setTime(this.fragment.timerSeconds);
        picker.setListener(new TimePickedListener(this));
        picker.show(this.fragment.getActivity()
            .getSupportFragmentManager(), "timePicker");
    }
}
