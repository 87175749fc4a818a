/*
 * Save-button handler: it stops the location tracker, runs SaveParkingTask on the current
 * profile's timer and sends a "Timer"/"create" tracking event. The tracker starts again in
 * ParkFragment.onResume.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.view.View;

import cybemex.BaseClickListener;
import cybemex.SaveParkingTask;

class SaveParkListener extends BaseClickListener {
    final ParkFragment fragment;

    SaveParkListener(ParkFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onViewClick(View view) {
        this.fragment.tracker.stop();
        (new SaveParkingTask(this.fragment.getActivity(), this.fragment.app.getCurrentProfile().getTimer())).execute();
        this.fragment.app.sendTrackingEvent("Timer", "create", "");
    }
}
