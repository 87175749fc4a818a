/*
 * Shows the current profile's parking timer: a map marker at the parked position, the floor, the
 * notes, up to five photos and a countdown. onCreateView wires the buttons, takes the map from the
 * activity's map2 fragment and calls refresh, which rebuilds the notes, floor, photos and marker
 * from the timer. While the fragment is resumed it is registered on the default EventBus, and the
 * shared handler runs TimerUpdater once a second; onPause undoes both. Attaching, resuming and
 * delayed StopTimerTask runs each call stopTimer, which cancels the timer's notification and asks
 * TimerService to dismiss it.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import cybemex.LocationRecord;
import cybemex.LongValueHolder;
import cybemex.CarTimer;

import java.util.Collection;
import java.util.TreeSet;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.LocationTracker;
import net.bratavik.android.cybemex.R;
import net.bratavik.android.cybemex.TimerService;

public class TimerFragment extends Fragment {

    private Marker marker;
    FindMyCarApp app;
    Runnable timerUpdater = new TimerUpdater(this);
    private GoogleMap map;
    /**
     * Holds the free photo slot indexes 0 to 4, kept sorted so that first() gives the lowest free
     * slot; refresh refills the set and loadPhoto removes each slot it fills.
     */
    TreeSet photoSlots = new TreeSet();
    private View photoButton;
    /**
     * Runs timerUpdater and the delayed StopTimerTask posts; the no-argument Handler binds to the
     * looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    public static TimerFragment newInstance() {
        return new TimerFragment();
    }

    /**
     * Cancels the notification whose id is the timer id cut to an int, then sends TimerService an
     * ACTION_DISMISS intent that carries the full long id; needs an attached activity.
     */
    void stopTimer(final Long id) {
        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id.intValue());
        Intent intent = new Intent(getActivity(), TimerService.class);
        intent.putExtra("action", TimerService.ACTION_DISMISS);
        intent.putExtra("id", id.longValue());
        getActivity().startService(intent);
    }

    private void loadPhoto(String name, int photoIndex, View rootView) {
        int res = R.id.photo1;
        switch (photoIndex) {
            case 0:
                res = R.id.photo1;
                break;
            case 1:
                res = R.id.photo2;
                break;
            case 2:
                res = R.id.photo3;
                break;
            case 3:
                res = R.id.photo4;
                break;
            case 4:
                res = R.id.photo5;
                break;
        }
        ImageView photo;
        if (rootView == null) {
            photo = (ImageView)getActivity().findViewById(res);
        } else {
            photo = (ImageView)rootView.findViewById(res);
        }
        // The layout is sized before this slot is removed, so the count still includes it: with
        // all five slots free the button gets weight 4 and stays visible.
        updatePhotoLayout();
        photo.setOnClickListener(new TimerPhotoClickListener(this, photoIndex));
        photo.setVisibility(View.VISIBLE);
        photoSlots.remove(photoIndex);

        app.getPicasso()
                .load("file://" + name)
                .skipMemoryCache()
                .centerCrop().fit()
                .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                .error(R.drawable.delete)
                .into(photo);
    }

    /**
     * The first call for a view creates the marker with the profile icon, and later calls only move
     * it. Both centre at zoom 15. map must already be assigned.
     */
    private void updateMap() {
        final CarTimer timer = app.getCurrentProfile().getTimer();
        final LatLng pos = new LatLng(timer.getLat(), timer.getLon());

        if (marker == null) {
            MarkerOptions markerOptions = new MarkerOptions().position(pos).icon(app.getCurrentProfile().getIcon());
            marker = map.addMarker(markerOptions);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
        } else {
            marker.setPosition(pos);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
        }
    }

    /**
     * Sets only the notes text and the floor number; the notes hint, photos and map stay as they
     * are.
     */
    private void updateInfo(View rootView) {
        final CarTimer timer = app.getCurrentProfile().getTimer();
        TextView notes = (TextView) rootView.findViewById(R.id.notesText);
        notes.setText(timer.getNotes());


        TextView floorText = (TextView) rootView.findViewById((R.id.floor_val));
        floorText.setText(Integer.toString(timer.getFloor()));
    }

    /**
     * The add-photo button gets a layout weight one less than the free-slot count and is hidden
     * when one slot is free; 3 free slots give weight 2, and 1 free slot gives weight 0 and GONE.
     * photoButton must already be set.
     */
    private void updatePhotoLayout() {
        final int size = photoSlots.size();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, size - 1);
        if (size == 1) {
            photoButton.setVisibility(View.GONE);
        } else {
            photoButton.setVisibility(View.VISIBLE);
        }
        photoButton.setLayoutParams(p);
    }

    /**
     * Rebuilds the screen from the current timer in the given view, or in getView() when view is
     * null.
     */
    public void refresh(View view) {
        View rootView = view;
        if (rootView == null) {
            rootView = getView();
        }
        updateInfo(rootView);

        rootView.findViewById(R.id.photo1).setVisibility(View.GONE);
        rootView.findViewById(R.id.photo2).setVisibility(View.GONE);
        rootView.findViewById(R.id.photo3).setVisibility(View.GONE);
        rootView.findViewById(R.id.photo4).setVisibility(View.GONE);
        rootView.findViewById(R.id.photo5).setVisibility(View.GONE);
        rootView.findViewById(R.id.photoButton).setVisibility(View.VISIBLE);
        // All five slots are made free again, then each stored photo takes the lowest free slot,
        // so the photos fill photo1 onward in the iteration order of the photo map.
        photoSlots.clear();
        for (int i = 0; i < 5; i++) photoSlots.add(i);
        final CarTimer timer = app.getCurrentProfile().getTimer();
        for (String name : (Collection<String>) timer.getPhotos().values()) {
            loadPhoto(name, (Integer) photoSlots.first(), rootView);
        }
        TextView floorText = (TextView) rootView.findViewById((R.id.floor_val));
        floorText.setText(Integer.toString(timer.getFloor()));
        TextView notes = (TextView) rootView.findViewById(R.id.notesText);
        View hint = rootView.findViewById(R.id.notesButton);
        // Empty notes show the notes hint in place of the text; otherwise the text is shown and
        // the hint hidden.
        if (timer.getNotes().isEmpty()) {
            hint.setVisibility(View.VISIBLE);
            notes.setVisibility(View.GONE);
        } else  {
            notes.setText(timer.getNotes());
            hint.setVisibility(View.GONE);
            notes.setVisibility(View.VISIBLE);
        }
        updateMap();
    }
    /**
     * Lifecycle
     */

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Must be set before onCreateView and refresh read the profile through it.
        app = (FindMyCarApp) getActivity().getApplication();
        try {
            stopTimer(Long.valueOf(app.getCurrentProfile().getTimer().getId()));
        } catch (NullPointerException e) {
            // Just in case there is nothing set
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Retained fields such as photoSlots and handler survive configuration changes; the map
        // and its marker are taken anew with each view. onAttach reassigns app for the new
        // activity.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.park_fragment, container, false);
        final ToggleButton moreButton = (ToggleButton) rootView.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(new MoreButtonListener(this, getActivity().getApplicationContext()));
        moreButton.setOnCheckedChangeListener(new ToggleListener(this, rootView));
        // The toggle is checked after its listener is attached, so ToggleListener applies the
        // collapsed layout whenever this call changes the toggle's state.
        moreButton.setChecked(true);
        final Button saveButton = (Button) rootView.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new SaveButtonListener(this, getActivity().getApplicationContext()));
        // Must be set before refresh, because loading a photo calls updatePhotoLayout on it.
        photoButton = rootView.findViewById(R.id.photoButton);
        final View notesHint = rootView.findViewById(R.id.notesButton);
        // One listener instance serves both the hint and the notes text, so a click on either
        // opens the notes dialog.
        final NotesListener notesListener = new NotesListener(this, getActivity().getApplicationContext());
        notesHint.setOnClickListener(notesListener);
        TextView notes = (TextView) rootView.findViewById(R.id.notesText);
        notes.setOnClickListener(notesListener);
        notes.setText(app.getCurrentProfile().getTimer().getNotes());

        // The map fragment is looked up in the activity's fragment manager; map must be assigned
        // before updateMap dereferences it.
        SupportMapFragment mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.map2);
        map = mapFragment.getMap();
        map.setLocationSource(new LocationTracker(getActivity().getApplicationContext()));
        map.setMyLocationEnabled(true);
        // This call places the marker; refresh then calls updateMap again, and that second call
        // only moves the marker.
        updateMap();
        refresh(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // commit throws IllegalStateException once the activity's state has been saved; that case
        // is ignored and the map fragment stays in place.
        try {
            SupportMapFragment mapInPark = (SupportMapFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.map2);
            if (mapInPark != null) {
                getFragmentManager()
                    .beginTransaction()
                    .remove(mapInPark)
                    .commit();
            }
        } catch (IllegalStateException e) {
        }
        // The marker belonged to this view's map; the next view gets a new map and a new marker.
        marker = null;
    }

/**
     * Events
     */

    public void onEventMainThread(LongValueHolder event) {
        // Only an id equal to the current timer's id schedules a stop, which StopTimerTask runs on
        // the handler 5000 ms later.
        final Long id = event.getValue();
       if (app.getCurrentProfile().getTimer().getId() != event.getValue()) return;

        handler.postDelayed(new StopTimerTask(TimerFragment.this, id), 5000);

    }

    public void onEventMainThread(LocationRecord locationRecord) {
    }


    /**
     * Lifecycle
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops the self-reposting countdown while the fragment is paused.
        handler.removeCallbacks(timerUpdater);
        map.setMyLocationEnabled(false);
        // Pairs with the register call in onResume, so the event handlers run only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
    }

     @Override
     public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        map.setMyLocationEnabled(true);
        updateInfo(getView());
        // Starts the countdown at once; TimerUpdater then reposts itself each second until the end
        // time is reached.
        handler.post(timerUpdater);
        stopTimer(Long.valueOf(app.getCurrentProfile().getTimer().getId()));
     }
}
