/*
 * Click listener for the timer screen's more toggle that holds its TimerFragment and passes the
 * Context to BaseClickListener; the toggle's layout changes come from ToggleListener.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.view.View;

import cybemex.BaseClickListener;

class MoreButtonListener extends BaseClickListener {
    final TimerFragment fragment;

    MoreButtonListener(TimerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onViewClick(View v) {
    }
}
