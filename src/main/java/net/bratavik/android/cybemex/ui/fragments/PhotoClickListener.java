/*
 * Click handler for a filled photo slot: it opens PhotoActivity with the slot index as the "photo"
 * extra, started from the fragment with request code 10.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Intent;
import android.view.View;

import cybemex.BaseClickListener;

import net.bratavik.android.cybemex.ui.activity.PhotoActivity;

class PhotoClickListener extends BaseClickListener {
    final ParkFragment fragment;
    int photoIndex;

    public PhotoClickListener(ParkFragment fragment, int photoIndex) {
        // The fragment must already be attached, since its activity supplies the context.
        super(fragment.getActivity().getApplicationContext());
        this.fragment = fragment;
        this.photoIndex = photoIndex;
    }

    @Override
    protected void onViewClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), PhotoActivity.class);
        intent.putExtra("photo", this.photoIndex);
        this.fragment.startActivityForResult(intent, 10);
    }
}
