/*
 * Dialog wrapper around a 24-hour TimePickerDialog; setTime and setListener must be called before
 * it is shown, because onCreateDialog reads both fields.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class TimePickerFragment extends DialogFragment {
    int hour;
    int minute;
    TimePickerDialog.OnTimeSetListener listener;

    /**
     * Splits seconds into whole hours and leftover minutes: 5400 gives 1 and 30, and -1 gives 0
     * and 0 because integer division rounds toward zero.
     */
    public void setTime(int seconds) {
        this.hour = seconds / 3600;
        this.minute = (seconds - this.hour * 3600) / 60;
    }

    public void setListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(this.getActivity(), this.listener
            , this.hour, this.minute, true);
    }

}
