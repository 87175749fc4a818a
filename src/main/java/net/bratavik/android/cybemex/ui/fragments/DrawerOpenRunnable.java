/*
 * Calls syncState on the fragment's drawer toggle when run; setUp posts it to the drawer layout so
 * it runs on a later UI pass.
 */
package net.bratavik.android.cybemex.ui.fragments;

class DrawerOpenRunnable implements Runnable {
    final NavigationDrawerFragment mFragment;

    DrawerOpenRunnable(NavigationDrawerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        mFragment.mDrawerToggle.syncState();
    }
}
