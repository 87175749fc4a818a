/*
 * Park screen that records a parked car on the current profile's timer: up to five photos, a
 * floor, notes and a maximum park time, plus a map marker at the saved coordinates. onCreateView
 * wires the views to listener classes that write back to the timer. onResume starts the location
 * tracker and calls refreshView, which rebuilds every widget from the timer, and onPause stops the
 * tracker. freePhotoSlots links capture and display: capturePhoto launches the camera, and
 * onActivityResult files the result into the lowest free slot.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import cybemex.FloorChangeListener;
import cybemex.FloorPicker;
import cybemex.LocationChangedEvent;
import cybemex.LocationHolder;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.LocationTracker;
import net.bratavik.android.cybemex.R;
import net.bratavik.android.cybemex.Utils;

public class ParkFragment extends Fragment implements LocationSource.OnLocationChangedListener, FloorChangeListener {
	private static final LocationRequest LOCATION_REQUEST =
			LocationRequest.create().setInterval(5000).setFastestInterval(3000)
					.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	FloorPicker floorPicker;
	private Marker marker;
	GoogleMap map;
	LocationTracker tracker;
	ImageButton photoButton;
	/**
	 * Absolute path of the file handed to the camera by capturePhoto; onActivityResult stores it
	 * once the camera returns OK.
	 */
	String photoPath;
	FindMyCarApp app;
	private View notesButton;
	private TextView notesText;
	TextView timerText;
	ImageButton timerButton;
	/**
	 * Maximum park time in seconds, as last shown or picked. refreshView treats 0 as no timer and
	 * shows the timer button; TimePickedListener stores -1 instead of 0, so a picked 00:00 is
	 * still shown as text.
	 */
	int timerSeconds = -1;
	/**
	 * Indices 0 to 4 of the photo slots that hold no photo yet. Because the set is sorted, first()
	 * gives the lowest free index, which both loading and capture fill next.
	 */
	TreeSet freePhotoSlots = new TreeSet();

	public ParkFragment() {
	}

	public static ParkFragment newInstance() {
		ParkFragment fragment = new ParkFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Pads each part to at least two digits, so formatTime(1, 5) gives "01:05" and formatTime(13,
	 * 0) gives "13:00"; the digits follow the default locale.
	 */
	final String formatTime(int hours, int minutes) {
		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMinimumIntegerDigits(2);

		return nf.format(hours) + ":" + nf.format(minutes);
	}

	/**
	 * Shows the photo file in the slot view for photoIndex, attaches a click handler that opens
	 * that slot, and marks the slot as taken. A null parentLayout makes it search the whole
	 * activity instead of the given view.
	 */
	private void loadPhoto(String filePath, int photoIndex, View parentLayout) {
		int viewId = this.photoViewId(photoIndex);
		ImageView imageView;

		if (parentLayout == null) {
			imageView = (ImageView) this.getActivity().findViewById(viewId);
		} else {
			imageView = (ImageView) parentLayout.findViewById(viewId);
		}

		imageView.setOnClickListener(new PhotoClickListener(this, photoIndex));
		this.freePhotoSlots.remove(photoIndex);
		// Picasso loads the file URI with the memory cache skipped, so the file is read again on
		// each load; the delete drawable stands in when loading fails.
		app.getPicasso().load("file://"+filePath).skipMemoryCache().centerCrop().fit()
				.placeholder(android.R.drawable.progress_indeterminate_horizontal)
				.error(R.drawable.delete).into(imageView);
	}

	/**
	 * Replaces the slot's view with a fresh ImageView at the same position, with the same id,
	 * weight 1 and the photo margin, which drops any image and click handler the old view had. It
	 * needs the fragment's view to exist.
	 */
	private void resetPhotoSlot(int viewId) {
		View imageView = this.getView().findViewById(viewId);
		ViewGroup parent = (ViewGroup) imageView.getParent();
		int index = parent.indexOfChild(imageView);
		parent.removeView(imageView);
		imageView = new ImageView(this.getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.f);
		params.rightMargin = ((int) Utils.getPhotoMargin(this.getActivity()));
		imageView.setLayoutParams(params);
		imageView.setId(viewId);
		parent.addView(imageView, index);
	}

	/**
	 * Maps a slot index to its view id; any index outside 0 to 4 falls through default to the
	 * first slot.
	 */
	private int photoViewId(int photoIndex) {
		switch (photoIndex) {
			default:
			case 0:
				return R.id.photo1;
			case 1:
				return R.id.photo2;
			case 2:
				return R.id.photo3;
			case 3:
				return R.id.photo4;
			case 4:
				return R.id.photo5;
		}
	}

	/**
	 * Launches the camera only if some activity can handle the capture intent and an image file
	 * could be created; otherwise nothing happens beyond the log line for a file error. Request
	 * code 1 is the one onActivityResult checks.
	 */
	final void capturePhoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(takePictureIntent.resolveActivity(this.getActivity().getPackageManager()) != null) {
			File photoFile = null;

			try {
				photoFile = Utils.createImageFile(this.getActivity());
				this.photoPath = photoFile.getAbsolutePath();
			} catch (IOException ex) {
				Log.e("Photo", "Can\'t create photo file", ex);
			}

			if(photoFile != null) {
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				this.startActivityForResult(takePictureIntent, 1);
			}

		}
	}

	private void initPhotoSlots() {
		this.freePhotoSlots.clear();

		for(int i = 0; i < 5; ++i) {
			this.freePhotoSlots.add(Integer.valueOf(i));
		}

	}

	/**
	 * Gives the photo button the layout weight left over after the photo slots, each of which has
	 * weight 1, so the weights add up to 5. For example, with 2 photos the button gets weight 3;
	 * with 5 photos it is hidden.
	 */
	private void updatePhotoButton() {
		int photoCount = this.app.getCurrentProfile().getTimer().getPhotos().size();
		LinearLayout.LayoutParams params;
		if(photoCount == 5) {
			this.photoButton.setVisibility(View.GONE);
		} else {
			params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5-photoCount);
			this.photoButton.setVisibility(View.VISIBLE);
			this.photoButton.setLayoutParams(params);
		}
	}

	/**
	 * Only runs once a location fix exists, but the marker is placed at the saved parking
	 * coordinates, not the fix. The marker is made once for each view and moved after that. The
	 * camera zooms to level 15.
	 */
	private void updateMarker() {
		FindMyCarApp application = (FindMyCarApp) this.getActivity().getApplication();
		if(application.getLastLocation() != null) {
			LatLng latlng = new LatLng(application.getCurrentProfile().getTimer().getLat(),
					application.getCurrentProfile().getTimer().getLon());
			if (this.marker == null) {
				this.marker = this.map.addMarker(new MarkerOptions().position(latlng)
						.icon(application.getCurrentProfile().getIcon()));
			} else {
				this.marker.setPosition(latlng);
			}
			this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15.f));
		}
	}

	/**
	 * floorPicker calls this after onCreateView registers the fragment, and each new floor is
	 * stored on the timer at once.
	 */
	@Override
	public void onFloorChanged(int newValue) {
		app.getCurrentProfile().getTimer().setFloor(newValue);
	}

	/**
	 * Receives fixes from the tracker started with this fragment as its listener and passes them
	 * to the application wrapped in a LocationHolder; the marker is not touched here.
	 */
	@Override
	public void onLocationChanged(Location location) {
		FindMyCarApp app = (FindMyCarApp) this.getActivity().getApplication();
		app.onEvent(new LocationHolder(location));
	}

	/**
	 * Reads getView throughout, so it can only run while the fragment's view exists, as it does
	 * from onResume.
	 */
	public void refreshView() {
		Collection<String> photos = this.app.getCurrentProfile().getTimer().getPhotos().values();
		// Slots are reset before the visibility switch so that images and click handlers from an
		// earlier refresh are cleared.
		this.initPhotoSlots();
		this.resetPhotoSlot(R.id.photo1);
		this.resetPhotoSlot(R.id.photo2);
		this.resetPhotoSlot(R.id.photo3);
		this.resetPhotoSlot(R.id.photo4);
		this.resetPhotoSlot(R.id.photo5);
		// Shows exactly as many slot views as there are photos, from the left, and hides the photo
		// button view R.id.photo only when all five are used; a size above five changes no
		// visibility.
		switch(photos.size()) {
			case 0:
				this.getView().findViewById(R.id.photo).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo1).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo2).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo3).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo4).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo5).setVisibility(View.GONE);
				break;
			case 1:
				this.getView().findViewById(R.id.photo).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo1).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo2).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo3).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo4).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo5).setVisibility(View.GONE);
				break;
			case 2:
				this.getView().findViewById(R.id.photo).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo1).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo2).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo3).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo4).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo5).setVisibility(View.GONE);
				break;
			case 3:
				this.getView().findViewById(R.id.photo).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo1).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo2).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo3).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo4).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo5).setVisibility(View.GONE);
				break;
			case 4:
				this.getView().findViewById(R.id.photo).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo1).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo2).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo3).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo4).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo5).setVisibility(View.GONE);
				break;
			case 5:
				this.getView().findViewById(R.id.photo).setVisibility(View.GONE);
				this.getView().findViewById(R.id.photo1).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo2).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo3).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo4).setVisibility(View.VISIBLE);
				this.getView().findViewById(R.id.photo5).setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		this.updatePhotoButton();
		// Photos go into slots in the iteration order of the map's values, not by their keys.
		Iterator<String> iterator = photos.iterator();

		while(iterator.hasNext()) {
			String photo = iterator.next();
			// Each loadPhoto call removes the slot it filled, so first() moves on: three photos
			// land in slots 0, 1 and 2.
			this.loadPhoto(photo, ((Integer)this.freePhotoSlots.first()).intValue(), this.getView());
		}

		this.floorPicker.setValue(this.app.getCurrentProfile().getTimer().getFloor());
		this.notesText.setText(this.app.getCurrentProfile().getTimer().getNotes());
		if(this.app.getCurrentProfile().getTimer().getNotes().isEmpty()) {
			this.notesButton.setVisibility(View.VISIBLE);
			this.notesText.setVisibility(View.GONE);
		} else {
			this.notesButton.setVisibility(View.GONE);
			this.notesText.setVisibility(View.VISIBLE);
		}

		this.timerSeconds = this.app.getCurrentProfile().getTimer().getMaxParkTime();
		int hours;
		int minutes;
		// Only 0 means no timer; any other value, including -1, shows the time text.
		if(this.timerSeconds == 0) {
			this.timerButton.setVisibility(View.VISIBLE);
			this.timerText.setVisibility(View.GONE);
		} else {
			this.timerButton.setVisibility(View.GONE);
			this.timerText.setVisibility(View.VISIBLE);
			// Example: 5400 seconds gives hours 1 and minutes (5400 - 3600) / 60 = 30, shown as
			// 01:30. The -1 stored for a picked 00:00 gives 0 and 0, shown as 00:00.
			hours = this.timerSeconds / 3600;
			minutes = (this.timerSeconds - hours * 3600) / 60;
			this.timerText.setText(this.formatTime(hours, minutes));
		}

		// Asks the tracker for a fresh fix, then redraws the marker from the saved coordinates if
		// a last location is already known.
		this.tracker.requestUpdate();
		this.updateMarker();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from capturePhoto. The photo goes into the lowest free slot.
		// onResume then redraws it through refreshView.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			int photoIndex = ((Integer)this.freePhotoSlots.first()).intValue();
			this.app.getCurrentProfile().getTimer().setPhoto(photoIndex, this.photoPath);
			this.freePhotoSlots.remove(Integer.valueOf(photoIndex));
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance keeps fields such as freePhotoSlots, photoPath and timerSeconds
		// across configuration changes, while the views are rebuilt in onCreateView.
		this.setRetainInstance(true);
		super.onCreate(savedInstanceState);
		this.initPhotoSlots();
		// Registered once per instance here and unregistered in onDestroy; LocationChangedEvent
		// reaches the fragment through onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// app must be set before anything below reads the profile; the listeners and refreshView
		// use it too.
		this.app = (FindMyCarApp)this.getActivity().getApplication();
		View view = inflater.inflate(R.layout.new_park_fragment, container, false);
		this.timerSeconds = this.app.getCurrentProfile().getTimer().getMaxParkTime();
		this.timerText = (TextView)view.findViewById(R.id.timerText);
		this.timerButton = (ImageButton)view.findViewById(R.id.timerButton);
		TimerClickListener timerListener = new TimerClickListener(this, this.getActivity().getApplicationContext());
		this.timerButton.setOnClickListener(timerListener);
		this.timerText.setOnClickListener(timerListener);
		this.photoButton = (ImageButton)view.findViewById(R.id.photo);
		this.photoButton.setOnClickListener(new CapturePhotoListener(this, this.getActivity().getApplicationContext()));
		this.floorPicker = new FloorPicker(view.findViewById(R.id.plus_button), view.findViewById(R.id.minus_button), view.findViewById(R.id.floor_title), view.findViewById(R.id.floor_val));
		this.floorPicker.setValue(this.app.getCurrentProfile().getTimer().getFloor());
		this.floorPicker.setListener(this);
		this.notesButton = view.findViewById(R.id.notesButton);
		NotesClickListener listener = new NotesClickListener(this, this.getActivity().getApplicationContext());
		this.notesButton.setOnClickListener(listener);
		this.notesText = (TextView)view.findViewById(R.id.notesText);
		this.notesText.setOnClickListener(listener);
		this.notesText.setText(this.app.getCurrentProfile().getTimer().getNotes());
		Button saveBtn = (Button)view.findViewById(R.id.saveButton);
		saveBtn.setOnClickListener(new SaveParkListener(this, this.getActivity().getApplicationContext()));
		// The map belongs to a SupportMapFragment in the activity's layout, found through the
		// activity's fragment manager and not among this fragment's views.
		this.map = ((SupportMapFragment)this.getActivity().getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		this.tracker = new LocationTracker(this.getActivity().getApplicationContext());
		this.tracker.start(this);
		return view;
	}

	/**
	 * Removes the activity's map fragment when this view goes away. commit throws
	 * IllegalStateException once the activity has saved its state; that case is ignored and the
	 * map fragment stays in place.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		try {
			SupportMapFragment fragment = (SupportMapFragment)this.getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
			if(fragment != null) {
				this.getFragmentManager().beginTransaction().remove(fragment).commit();
			}
		} catch (IllegalStateException ex) {
		}
		// The marker belonged to this view's map; the next view gets a new map and a new marker.
		this.marker = null;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * EventBus calls this on the main thread for each posted LocationChangedEvent, so updateMarker
	 * can work on the map directly.
	 */
	public void onEventMainThread(LocationChangedEvent event) {
		this.updateMarker();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.tracker.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.tracker.start(this);
		// Every resume redraws all widgets from the timer, which also picks up a photo just stored
		// by onActivityResult.
		this.refreshView();
	}
}
