package cybemex;

import android.provider.BaseColumns;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import net.bratavik.android.cybemex.R;

/*
 * The CarProfile represents a Profile in the database together with its
 * current timer.
 * 
 */
public class CarProfile implements BaseColumns {
	/**
	 * BaseColumns contributes only the _ID column name constant.
	 */
	long id;
	String name;
	CarTimer timer;

	public CarTimer getTimer() {
		return timer;
	}

	public void setId(long i) {
		this.id = i;
	}

	public void setTimer(CarTimer timer) {
		this.timer = timer;
	}

	public void setName(String n) {
		this.name = n;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}

	/**
	 * The map marker of the car.
	 */
	public BitmapDescriptor getIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.car);
	}

	/**
	 * Requires setTimer first; with no timer this throws NullPointerException.
	 */
	public int getPhotoCount() {
		return timer.getPhotos().size();
	}
}
