/*
 * Click handler for the park screen's photo button that starts a camera capture, but only while at
 * least one of the fragment's photo slots is still free.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.view.View;

import cybemex.BaseClickListener;

class CapturePhotoListener extends BaseClickListener {

    final ParkFragment fragment;

    CapturePhotoListener(ParkFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        if(!this.fragment.freePhotoSlots.isEmpty()) {
            this.fragment.capturePhoto();
        }

    }
}
