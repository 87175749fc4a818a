package cybemex;

import android.location.Location;

/*
 * The LocationRecord wraps up a location object.
 * 
 */
public class LocationRecord {
	/**
	 * Package-private with no getter, so only code in this package can read it.
	 */
	Location location;

	public LocationRecord(Location l) {
		this.location = l;
	}
}
