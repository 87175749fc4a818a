package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.view.View;

import de.greenrobot.event.EventBus;

import cybemex.BaseClickListener;
import cybemex.ParkingDoneEvent;

/**
 * Posts ParkingDoneEvent on the default EventBus for its subscribers and records a "Timer" "done"
 * tracking event.
 */
class SaveButtonListener extends BaseClickListener {
    final TimerFragment fragment;

    SaveButtonListener(TimerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        EventBus.getDefault().post(new ParkingDoneEvent());
        fragment.app.sendTrackingEvent("Timer", "done", "");
    }
}
