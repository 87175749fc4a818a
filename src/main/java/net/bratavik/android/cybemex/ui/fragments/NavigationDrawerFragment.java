/*
 * Drives the app's navigation drawer, a ListView of DrawerItem rows backed by a DrawerAdapter: one
 * row per car profile, then fixed rows for adding a car, a separator, settings, history, help,
 * about, more apps, sharing and review. The host activity must implement NavigationDrawerCallbacks
 * and call setUp, which installs DrawerToggle and posts DrawerOpenRunnable. Rows are rebuilt by
 * populateItems whenever a ProfilesChangedEvent arrives on the EventBus. Taps reach selectItem
 * through DrawerItemClickListener, which repaints the checked row, runs the row's action, closes
 * the drawer and notifies the activity.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import cybemex.DeleteProfileAction;
import cybemex.DrawerAdapter;
import cybemex.DrawerItem;
import cybemex.ProfilesChangedEvent;
import cybemex.MoreAppsAction;
import cybemex.NewProfileAction;
import cybemex.RateAppAction;
import cybemex.ShareAction;
import cybemex.ShowTimerAction;
import cybemex.StartActivityAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;
import net.bratavik.android.cybemex.ui.activity.AboutActivity;
import net.bratavik.android.cybemex.ui.activity.HelpActivity;
import net.bratavik.android.cybemex.ui.activity.HistoryActivity;
import net.bratavik.android.cybemex.ui.activity.SettingsActivity;

public class NavigationDrawerFragment extends Fragment {
    /**
     * Set from the host activity in onAttach and cleared in onDetach, so selectItem notifies the
     * activity only while attached.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private DrawerAdapter mAdapter;
    ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    /**
     * Saved in onSaveInstanceState and restored in onCreate; it tracks the last selected row
     * whether or not that row is checkable.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Row whose background selectItem last painted as checked, so that the next checkable
     * selection can reset it; populateItems points it at the current car's row.
     */
    private int mPreviousSelectedPosition = 0;
    /**
     * True when onCreate received a saved bundle; setUp then does not open the drawer
     * automatically.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Package-private so that DrawerToggle can set it the first time the drawer opens.
     */
    boolean mUserLearnedDrawer;

    /**
     * Also called from onCreate, before any view exists, while the list and the layout are still
     * null, so at that point only the activity callback runs with the restored position.
     */
    void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
            // selects drawer item
            if (((DrawerAdapter)mDrawerListView.getAdapter()).isCheckable(position)) {
                // Child views are the visible rows only, so positions count from the first of
                // them. A previous row scrolled out of view is painted by the adapter when it
                // comes back.
                int first = mDrawerListView.getFirstVisiblePosition();
                // getChildAt returns null for an index outside the visible rows, including the -1
                // that populateItems stores for an unknown car, so the reset is skipped then.
                View previous = mDrawerListView.getChildAt(mPreviousSelectedPosition - first);
                if (previous != null)
                    previous.setBackgroundResource(R.drawable.drawer_normal);
                mDrawerListView.getChildAt(position - first).setBackgroundResource(R.drawable.drawer_checked);
                mPreviousSelectedPosition = position;
            }

            // Rows built without an action, such as the all-null separator, are only checked; the
            // drawer still closes and the activity is still told.
            DrawerItem item = (DrawerItem)mDrawerListView.getItemAtPosition(position);
            if (item.action != null) {
                item.performAction();
            }
        } 
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    private ActionBar getActionBar() {
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Casts the host to ActionBarActivity, so it must be one. onConfigurationChanged and
     * onOptionsItemSelected use the toggle created here, so this must run before them.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        mDrawerToggle = new DrawerToggle(this, getActivity(), mDrawerLayout, R.drawable.ic_navigation_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Opens the drawer on a fresh start until the user has opened it once, as recorded by
        // DrawerToggle.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
        // Runs syncState on a later UI pass, after the drawer state set above has settled, so the
        // toggle icon matches open or closed.
        mDrawerLayout.post(new DrawerOpenRunnable(this));
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Rebuilds the adapter rows from a map of profile id to name. Each entry, in the map's
     * iteration order, becomes a car row that shows that profile's timer when selected, and a
     * fixed tail of action rows follows.
     */
    public void populateItems(Map map) {
        List list = new ArrayList();
        java.util.Map.Entry entry;
        Integer deleteIcon;
        DeleteProfileAction deleteAction;
        // The loop's update clause adds the row after the body has chosen the delete icon and
        // delete action for the entry just read.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); list.add(new DrawerItem((String)entry.getValue(), Integer.valueOf(R.drawable.car),
                deleteIcon, new ShowTimerAction(((Long)entry.getKey()).longValue()), deleteAction))) {
            entry = (java.util.Map.Entry)iterator.next();
            deleteIcon = null;
            deleteAction = null;
            // Profile id 0 gets no delete icon and no delete action, so that profile cannot be
            // removed from the drawer.
            if (((Long)entry.getKey()).longValue() != 0L) {
                deleteIcon = Integer.valueOf(R.drawable.delete);
                deleteAction = new DeleteProfileAction((Long)entry.getKey());
            } 
        } 

        list.add(new DrawerItem("Add Car", Integer.valueOf(R.drawable.plusd), null, new NewProfileAction(getActivity()), null));
        list.add(new DrawerItem(null, null, null, null, null));
        list.add(new DrawerItem("Settings", Integer.valueOf(R.drawable.settings), null, new StartActivityAction(getActivity(), SettingsActivity.class), null));
        list.add(new DrawerItem("History", Integer.valueOf(R.drawable.history), null, new StartActivityAction(getActivity(), HistoryActivity.class), null));
        list.add(new DrawerItem("Help", Integer.valueOf(R.drawable.help), null, new StartActivityAction(getActivity(), HelpActivity.class), null));
        list.add(new DrawerItem("About", Integer.valueOf(R.drawable.about), null, new StartActivityAction(getActivity(), AboutActivity.class), null));
        list.add(new DrawerItem("More Apps", Integer.valueOf(R.drawable.shop_icon), null, new MoreAppsAction(getActivity()), null));
        list.add(new DrawerItem("Share", Integer.valueOf(R.drawable.share_m), null, new ShareAction(getActivity()), null));
        list.add(new DrawerItem("Review app", Integer.valueOf(R.drawable.rate_me), null, new RateAppAction(getActivity()), null));
        // Example: for keys 0 and 7 with profile 7 current, the car rows are 0 and 1, Add Car is 2
        // and the separator is 3, so the previous position becomes 1; an id missing from the map
        // gives -1.
        FindMyCarApp app = (FindMyCarApp)getActivity().getApplication();
        // The current car's row is the one the adapter highlights, so selectItem clears it next.
        mPreviousSelectedPosition = new ArrayList(map.keySet()).indexOf(Long.valueOf(app.getCurrentProfile().getId()));
        mAdapter.setItems(list);
    }

    public boolean isDrawerOpen() {
        // False before setUp, while the layout is still null.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Lets onOptionsItemSelected receive the action bar home tap that the toggle handles.
        setHasOptionsMenu(true);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks)activity;
        } catch (ClassCastException classcastexception) {
            // Rethrown with a clearer message when the host activity does not implement the
            // callbacks.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mDrawerToggle.onConfigurationChanged(configuration);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before selectItem and setUp run, so that the auto-open decision sees the stored
        // flag.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);
        if (bundle != null) {
            mCurrentSelectedPosition = bundle.getInt("selected_navigation_drawer_position");
            mFromSavedInstanceState = true;
        } 
        selectItem(mCurrentSelectedPosition);
        // Registered after the initial selectItem and unregistered in onDestroy, so profile events
        // arrive only between the two.
        EventBus.getDefault().register(this);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        mDrawerListView = (ListView)layoutinflater.inflate(R.layout.fragment_navigation_drawer, viewgroup, false);
        mDrawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
        mAdapter = new DrawerAdapter(getActivity(), (FindMyCarApp)getActivity().getApplication());
        mDrawerListView.setAdapter(mAdapter);
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        // Reset because the adapter is new; populateItems later sets it to the current car's row.
        mPreviousSelectedPosition = 0;
        return mDrawerListView;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * EventBus delivers to this method on the main thread because of its method name, so the
     * adapter is rebuilt on the UI thread.
     */
    public void onEventMainThread(ProfilesChangedEvent event) {
        populateItems((((FindMyCarApp)getActivity().getApplication()).getProfileStore()).getProfileNames());
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // The toggle consumes the home button tap to open or close the drawer; other items fall
        // through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(menuitem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Uses the same key that onCreate reads back.
        bundle.putInt("selected_navigation_drawer_position", mCurrentSelectedPosition);
    }
}
