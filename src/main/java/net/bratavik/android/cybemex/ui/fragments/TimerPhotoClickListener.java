/*
 * Starts the photo viewer for one thumbnail slot of the timer screen, with editing off, as a
 * request whose result comes back to the fragment.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Intent;
import android.view.View;

import cybemex.BaseClickListener;

import net.bratavik.android.cybemex.ui.activity.PhotoActivity;

/**
 * Opens PhotoActivity read-only for this slot index. The result comes back to the fragment with
 * request code 1.
 */
class TimerPhotoClickListener extends BaseClickListener {
    final TimerFragment fragment;
    int photoIndex;

    public TimerPhotoClickListener(TimerFragment fragment, int photoIndex) {
        // The base listener takes the application context, so the fragment must already be
        // attached to an activity when this listener is built.
        super(fragment.getActivity().getApplicationContext());
        this.fragment = fragment;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onViewClick(final View v) {
        Intent intent = new Intent(fragment.getActivity(), PhotoActivity.class);
        intent.putExtra("photo", photoIndex);
        intent.putExtra("editable", false);
        fragment.startActivityForResult(intent, 1);
    }
}
