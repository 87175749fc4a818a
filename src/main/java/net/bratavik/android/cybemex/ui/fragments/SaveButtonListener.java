package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.view.View;

import de.greenrobot.event.EventBus;

import cybemex.BaseClickListener;
import cybemex.EmptyModel2;

/**
 * Posts EmptyModel2 on the default EventBus for its subscribers and records a "Timer" "done"
 * tracking event.
 */
class SaveButtonListener extends BaseClickListener {
    final ParkFragment2 fragment;

    SaveButtonListener(ParkFragment2 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        EventBus.getDefault().post(new EmptyModel2());
        fragment.app.sendTrackingEvent("Timer", "done", "");
    }
}
