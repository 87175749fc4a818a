package net.bratavik.android.cybemex.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.maps.SupportMapFragment;

import de.greenrobot.event.EventBus;

import cybemex.CarProfile;
import cybemex.CarTimer;
import cybemex.DeleteProfileEvent;
import cybemex.ParkDatabase;
import cybemex.ParkingDoneEvent;
import cybemex.ProfilesChangedEvent;
import cybemex.TimerIdEvent;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;
import net.bratavik.android.cybemex.ui.fragments.NavigationDrawerCallbacks;
import net.bratavik.android.cybemex.ui.fragments.NavigationDrawerFragment;
import net.bratavik.android.cybemex.ui.fragments.ParkFragment;
import net.bratavik.android.cybemex.ui.fragments.TimerFragment;

/**
 * The launcher screen: the drawer of cars and menu items, and the current car's park screen, or
 * its timer screen while it is parked (status 1).
 */
public class MainActivity extends ActionBarActivity implements NavigationDrawerCallbacks {
    FindMyCarApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (FindMyCarApp) getApplication();
        setContentView(R.layout.activity_main);
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        drawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        drawer.populateItems(app.getProfileStore().getProfileNames());
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            showScreen();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each drawer item runs its own action, so a selection needs nothing more here.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
    }

    /**
     * Shows the current car's screen with a fresh map in the container that screen looks its map
     * up in. The screen goes first, so the screen it replaces removes its own map, not the new
     * one.
     */
    void showScreen() {
        CarProfile profile = app.getCurrentProfile();
        boolean parked = profile.getTimer().getStatus() == 1;
        setTitle(profile.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, parked ? TimerFragment.newInstance() : ParkFragment.newInstance())
                .add(parked ? R.id.map2 : R.id.map, new SupportMapFragment())
                .commit();
    }

    /**
     * A tapped car row passes the car's profile id: that car becomes the current one.
     */
    public void onEventMainThread(TimerIdEvent event) {
        app.setCurrentProfile(app.getProfileStore().loadProfile(event.getTimerId()));
        showScreen();
    }

    public void onEventMainThread(DeleteProfileEvent event) {
        ParkDatabase store = app.getProfileStore();
        CarProfile profile = store.loadProfile(event.getProfileId());
        store.deleteProfile(profile.getId(), profile.getTimer().getId());
        if (app.getCurrentProfile().getId() == profile.getId()) {
            app.setCurrentProfile(store.loadProfile(0));
            showScreen();
        }
        EventBus.getDefault().post(new ProfilesChangedEvent());
    }

    /**
     * Done: the parking ends (kept for the history) and the car gets a fresh timer.
     */
    public void onEventMainThread(ParkingDoneEvent event) {
        CarProfile profile = app.getCurrentProfile();
        profile.getTimer().setStatus(2);
        CarTimer timer = app.getProfileStore().insertTimer(profile);
        profile.setTimer(timer);
        showScreen();
    }
}
