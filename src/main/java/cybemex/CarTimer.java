package cybemex;

import android.provider.BaseColumns;

import java.io.File;
import java.util.Set;
import java.util.TreeMap;

/*
 * The timer row of a car profile. The timer provides methods to access all
 * fields in the timer. Mutation methods are also provided. Every mutation is
 * propagated into the ParkDatabase, if that database object is non-null.
 */
public class CarTimer implements BaseColumns
{
	long profileId; // The Profile this timer belongs to.
	long id; // The unique ID of this database resource.

	long startTime; // The time the timer was started.
	double lat; // The latitude of the parked car
	double lon; // The longitude of the parked car
	int maxParkTime; // The available parking time for the car at the parking
						// location.
	String notes; // The user entered notes for the parking location.
	int floor; // The floor at the parking location, if applicable.
	int status; // The status of the timer.
	String address; /*
					 * the address of the parking location, if known
					 */
	ParkDatabase database;

	/*
	 * The TreeMap of photos keeps track of the file names of photos of the
	 * parking spot. Photos are numbered by an index and are associated with a
	 * filename.
	 * 
	 * When a park photo is associated with a car timer the relevant entry of
	 * the PHOTO_COLUMNS strings is used to update the timer's representation
	 * in the database.
	 */
	TreeMap photos;
	/**
	 * Photo slot i is written to column PHOTO_COLUMNS[i], so photo indexes run from 0 to 4.
	 */
	static final String PHOTO_COLUMNS[] = { "photo1", "photo2", "photo3",
			"photo4", "photo5" };

	/**
	 * Ids start at -1 and the other values at zero or empty. With a null database, every setter
	 * changes only memory.
	 */
	public CarTimer(ParkDatabase db) {
		this.database = db;
		this.photos = new TreeMap();
		this.id = -1;
		this.profileId = -1;
		this.startTime = 0;
		this.maxParkTime = 0;
		this.lat = 0.0;
		this.lon = 0.0;
		this.notes = "";
		this.floor = 0;
		this.status = 0;
		this.address = null;

	}

	public TreeMap getPhotos() {
		return photos;
	}

	public void setLat(double l) {
		this.lat = l;
		if (this.database != null)
			database.updateTimerDouble(this.id, "lat", l);
	}

	/**
	 * Removing key 1 from {0:a, 1:b, 2:c} leaves {0:a, 1:c}. The map, the photo columns and the
	 * file on disk change.
	 */
	public void removePhoto(int i) {
		if (!photos.containsKey(i))
			return;
		String name = (String) photos.get(i);
		photos.remove(i);
		// Renumber the remaining photos from zero.
		TreeMap tmp = new TreeMap();
		int index = 0;
		for (Integer key : (Set<Integer>) photos.keySet()) {
			tmp.put(index++, photos.get(key));
		}
		photos = tmp;
		// The columns follow the new numbering; a column past the last photo is cleared.
		if (this.database != null)
			for (int c = 0; c < PHOTO_COLUMNS.length; c++)
				database.updateTimerString(this.id, PHOTO_COLUMNS[c], (String) photos.get(c));

		// The file is deleted after renumbering, using the name taken before removal.
		new File(name).delete();
	}

	public void setPhoto(int i, String s) {
		this.photos.put(i, s);
		// An index outside 0 to 4 throws here, after the map already holds the entry.
		String column = PHOTO_COLUMNS[i];
		if (this.database != null) {
			database.updateTimerString(this.id, column, s);
		}
	}

	public void setStartTime(long l) {
		this.startTime = l;
		if (this.database != null)
			database.updateTimerLong(this.id, "starttime", l);
	}

	public void setDatabase(ParkDatabase pdb) {
		this.database = pdb;
	}

	public void setAddress(String address) {
		this.address = address;
		if (this.database != null)
			database.updateTimerString(this.id, "address", address);
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setLon(double l) {
		this.lon = l;
		if (this.database != null)
			database.updateTimerDouble(this.id, "lon", l);
	}

	public void setMaxParkTime(int mp) {
		this.maxParkTime = mp;
		if (this.database != null)
			database.updateTimerLong(this.id, "maxparktime", mp);
	}

	/**
	 * Id changes are not written back, because this.id is the key every later update targets.
	 */
	public void setId(long i) {
		this.id = i;
	}

	public void setNotes(String n) {
		this.notes = n;
		if (this.database != null)
			database.updateTimerString(this.id, "notes", n);
	}

	public int getMaxParkTime() {
		return this.maxParkTime;
	}

	public void setFloor(int f) {
		this.floor = f;
		if (this.database != null)
			database.updateTimerInt(this.id, "floor", f);
	}

	public void setProfileId(long i) {
		this.profileId = i;
	}

	public long getId() {
		return this.id;
	}

	public void setStatus(int s) {
		this.status = s;
		if (this.database != null)
			database.updateTimerInt(this.id, "status", s);
	}

	public double getLat() {
		return this.lat;
	}

	public String getPhoto(int i) {
		return (String) this.photos.get(i);
	}

	public double getLon() {
		return this.lon;
	}

	public String getNotes() {
		return this.notes;
	}

	public int getFloor() {
		return this.floor;
	}

	public int getStatus() {
		return this.status;
	}

}
