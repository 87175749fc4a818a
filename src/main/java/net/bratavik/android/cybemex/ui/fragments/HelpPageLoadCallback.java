/*
 * Picasso load callback for a help page: a successful load hides the page's progress bar when one
 * was found, while an error leaves the bar showing.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.view.View;

import com.squareup.picasso.Callback;

class HelpPageLoadCallback implements Callback {
    final HelpPageFragment mFragment;

    HelpPageLoadCallback(HelpPageFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (mFragment.mProgressBar!=null) {
            mFragment.mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {

    }
}
