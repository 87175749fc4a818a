/*
 * Forwards a tap on a navigation drawer row to NavigationDrawerFragment.selectItem, passing only
 * the row position and ignoring the clicked view and the row id.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NavigationDrawerFragment mFragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        mFragment.selectItem(position);
    }
}
