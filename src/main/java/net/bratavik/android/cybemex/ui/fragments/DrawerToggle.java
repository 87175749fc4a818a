/*
 * Extends ActionBarDrawerToggle so that opening or closing the drawer also rebuilds the host
 * activity's options menu. The first opening also marks the drawer as learned, both in the
 * fragment field and in default shared preferences. Each callback skips this extra work while the
 * fragment is not added, because that work goes through the fragment's activity.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment mFragment;

    DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
        mFragment = fragment;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        if (mFragment.isAdded()) {
            // NavigationDrawerFragment.onCreate reads this key, and a true value stops setUp from
            // opening the drawer by itself on later starts.
            if (!mFragment.mUserLearnedDrawer) {
                mFragment.mUserLearnedDrawer = true;
                PreferenceManager.getDefaultSharedPreferences(mFragment.getActivity()).edit()
                        .putBoolean("navigation_drawer_learned", true).apply();
            } 
            mFragment.getActivity().supportInvalidateOptionsMenu();
        } 
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if (mFragment.isAdded()) {
            mFragment.getActivity().supportInvalidateOptionsMenu();
        } 
    }
}
