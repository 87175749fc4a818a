/*
 * Stores car profiles and their timers in two SQLite tables. Each profile row points at its timer
 * through timerid, and each timer row points back through profileid. loadProfile joins the two
 * tables into a CarProfile holding a CarTimer. The updateTimer methods each write a single column,
 * and CarTimer setters call them whenever the timer holds a database. A profile is created in
 * three steps: insert the profile, insert its timer, then store the timer id on the profile. Any
 * version change drops both tables and recreates them.
 */
package cybemex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/*
 * The ParkDatabase provides methods and fields which are needed for the database that
 * is used to persist state between different runs of the app. 
 * 
 */
public class ParkDatabase extends SQLiteOpenHelper {
	final static String DB_NAME = "park.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an older file, which discards
	 * every row.
	 */
	final static int DB_VERSION = 5;
	final static String TABLE_PROFILES = "carprofile";
	final static String TABLE_TIMERS = "cartimer";
	
	
	public ParkDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);		
	}

	/**
	 * Returns an open cursor that the caller must close. Rows are sorted by status ascending, then
	 * newest start time first; the first column is the timer id and the last is the profile id.
	 */
	public Cursor queryTimers() {
		return(getReadableDatabase().rawQuery(
				"select " + TABLE_TIMERS+"."+CarTimer._ID+","+
		        "name,address,starttime,status,"+TABLE_PROFILES+"._id"+
				" from "
				+ TABLE_TIMERS
				+ " join " + TABLE_PROFILES + " on profileid=" + TABLE_PROFILES+"._id" +
				" ORDER BY status,starttime DESC", null));
	}

	public CarProfile loadProfile(long pId) {
		CarProfile cp = null;
		
		// The join runs through the profile's timerid, so a profile whose timerid matches no timer
		// row yields no row.
		Cursor cursor = getReadableDatabase().rawQuery(
			"select "+
				TABLE_PROFILES+"."+CarProfile._ID+","+	
				TABLE_PROFILES+"."+"name"+","+	
				TABLE_PROFILES+"."+"timerid"+","+	
				TABLE_TIMERS+"."+CarTimer._ID+","+
				TABLE_TIMERS+"."+"profileid"+","+
				TABLE_TIMERS+"."+"floor"+","+
				TABLE_TIMERS+"."+"lat"+","+
				TABLE_TIMERS+"."+"lon"+","+
				TABLE_TIMERS+"."+"maxparktime"+","+
				TABLE_TIMERS+"."+"notes"+","+
				TABLE_TIMERS+"."+"photo1"+","+
				TABLE_TIMERS+"."+"photo2"+","+
				TABLE_TIMERS+"."+"photo3"+","+
				TABLE_TIMERS+"."+"photo4"+","+
				TABLE_TIMERS+"."+"photo5"+","+
				TABLE_TIMERS+"."+"starttime"+","+
				TABLE_TIMERS+"."+"status"+
			" from "+TABLE_PROFILES +
			" join "+TABLE_TIMERS+
			" on "+
				TABLE_PROFILES+"."+"timerid"+"="+TABLE_TIMERS+"."+CarTimer._ID+
			" where "+TABLE_PROFILES+"."+"_id=?",new String[] {Long.toString(pId)});
		
		 
		// An unknown profile id, or a profile with no matching timer, returns null after the
		// cursor is closed.
		if(cursor==null || cursor.moveToFirst()==false) {
			if(cursor!=null)
				cursor.close();
			return null;
		}
		
		cp = new CarProfile();
		cp.setId(cursor.getLong(0));
		cp.setName(cursor.getString(1));
		// The timer starts without a database, so the setters below only fill fields and write
		// nothing back to the row they were just read from.
		CarTimer timer = new CarTimer(null);
		timer.setId(cursor.getLong(3));
		timer.setProfileId(cursor.getLong(4));
		timer.setFloor(cursor.getInt(5));
		timer.setLat(cursor.getDouble(6));
		timer.setLon(cursor.getDouble(7));
		timer.setMaxParkTime(cursor.getInt(8));
		timer.setNotes(cursor.getString(9));
		// Non-empty photo columns are packed into indexes from zero. For example, photo1 empty and
		// photo2 set gives photo2 index 0.
		int ix=0;
		for(int i=10;i<15;i++) {
			String photo = cursor.getString(i);
			if(photo!=null && photo.isEmpty()==false) {
				timer.setPhoto(ix, photo);
				ix++;
			}
			
		}
		timer.setStartTime(cursor.getLong(15));
		timer.setStatus(cursor.getInt(16));
		// The database is attached only after every field is set, so later setter calls on the
		// returned timer write through to its row.
		timer.setDatabase(this);
		cp.setTimer(timer);
		cursor.close();
		return cp;
	}

	/**
	 * Inserts a timer row with default values for the profile, then points the profile's timerid
	 * at the new row.
	 */
	public CarTimer insertTimer(CarProfile profile) {
		ContentValues cv = new ContentValues();
		// The timer already holds this database, but setProfileId does not write, and its id is
		// set only after the insert.
		CarTimer timer = new CarTimer(this);
		timer.setProfileId(profile.getId());
		
		cv.put("profileid", profile.getId());
		cv.put("starttime", timer.getStartTime());
		cv.put("floor", timer.getFloor());
		cv.put("lat", timer.getLat());
		cv.put("lon", timer.getLon());
		cv.put("maxparktime", timer.getMaxParkTime());
		cv.put("notes", timer.getNotes());
		cv.put("status", timer.getStatus());
		cv.putNull("photo1");
		cv.putNull("photo2");
		cv.putNull("photo3");
		cv.putNull("photo4");
		cv.putNull("photo5");
		cv.putNull("address");
		SQLiteDatabase db = getWritableDatabase();
		// insert returns the new row id, or -1 on failure; the timer keeps that value as its id.
		long id=db.insert(TABLE_TIMERS,null,cv);
		timer.setId(id);
		cv.clear();
		cv.put("timerid",id);
		db.update(TABLE_PROFILES,cv,"_id="+profile.getId(),null);
		return timer;
	}
	/**
	 * Looks up one profile name by id and returns "unknown" when no row matches.
	 */
	public String getProfileName(Long pId)
	{
		 
		 Cursor cursor = getReadableDatabase().rawQuery("SELECT name from "+TABLE_PROFILES+" WHERE _id="+
	        		pId,null);
		 if(cursor!=null && cursor.moveToFirst()) 
		 {
	         String name = cursor.getString( cursor.getColumnIndex("name") ) ;
	         cursor.close();
	         return name;
	 	} else {
	 		if(cursor!=null)
	 			cursor.close();
	 		return "unknown";
	 	}
	}
	
	/*
	 * Deletes a profile row and a timer row.
	 */
	public void deleteProfile(long profileId, long timerId) {		
		// Deletes both rows by their ids; the timer id is taken from the caller, not from the
		// profile's timerid.
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_PROFILES,CarProfile._ID+"="+profileId,null);
		db.delete(TABLE_TIMERS,CarTimer._ID+"="+timerId,null);
	}

	/**
	 * Each updateTimer method sets one named column on the timer row with the given id; an id with
	 * no row changes nothing.
	 */
	public void updateTimerDouble(long id, String column, double value) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update(TABLE_TIMERS, values, CarTimer._ID + "=" + id, null);
	}
	
	public void updateTimerInt(long id, String column, int value) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update(TABLE_TIMERS, values, CarTimer._ID + "=" + id, null);		
	}
	
	public void updateTimerLong(long id, String column, long value) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update(TABLE_TIMERS, values, CarTimer._ID + "=" + id, null);		
	}
	

	public void updateTimerString(long id, String column, String value) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update(TABLE_TIMERS, values, CarTimer._ID + "=" + id, null);		
	}

	/**
	 * Gives the first install profile 0, named My Car, linked to timer 0, which links back to
	 * profile 0 with zero and empty values. address and status are not set, so both are stored as
	 * NULL.
	 */
	public void insertDefaultRows(SQLiteDatabase db) {
		
		/*
		 * The default carprofile has identifier 0 and the name My Car.
		 */
		ContentValues values = new ContentValues();
		values.put("_id", 0);
		values.put("name", "My Car");
		values.put("timerid", 0);
		db.insert(TABLE_PROFILES, null, values);

		//Insert the default timer.
		values.clear();
		values.put("_id", 0);
		values.put("profileid", 0);
		values.put("starttime", 0);
		values.put("floor", 0);
		values.put("lat", 0.0f);
		values.put("lon", 0.0f);
		values.put("maxparktime", 0);
		values.put("notes", "");
		values.put("photo1", "");
		values.put("photo2", "");
		values.put("photo3", "");
		values.put("photo4", "");
		values.put("photo5", "");
		db.insert(TABLE_TIMERS, null, values);
	}

	/**
	 * The profile insert returns its id, the timer insert stores that id as profileid, and the
	 * final update writes the timer's id into the profile's timerid.
	 */
	public void insertProfile(String carName) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", carName);		
		long profileId = db.insert(TABLE_PROFILES, null, values);		
		values.clear();
		values.put("profileid", profileId);
		values.put("starttime", 0);
		values.put("floor", 0);
		values.put("lat", 0.0f);
		values.put("lon", 0.0f);
		values.put("maxparktime", 0);
		values.put("notes", "");
		values.put("photo1", "");
		values.put("photo2", "");
		values.put("photo3", "");
		values.put("photo4", "");
		values.put("photo5", "");
		long timerId=db.insert(TABLE_TIMERS, null, values);				
		values.clear();
		values.put("timerid", timerId);
		db.update(TABLE_PROFILES, values, "_id="+profileId,null);
	}
	
	/**
	 * Returns a TreeMap, so iteration runs by ascending profile id; an empty table gives an empty
	 * map.
	 */
	public Map getProfileNames() {
		Map names = new TreeMap();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT _id,name from " + TABLE_PROFILES + " ORDER BY _id",
				null);
		if (c != null && c.moveToFirst()) {
			do {
		        names.put(c.getLong(0), c.getString(1));
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return names;
	}
	
	/*
	 * Return a map of the active timer ids (status = 1) to their end time in ms:
	 * start time (ms) plus max park time (s).
	 */
	public Map getActiveTimers () {
		// A HashMap does not keep the ORDER BY row order when iterated.
		Map map = new HashMap();
		Cursor c = this.getReadableDatabase().rawQuery("SELECT _id,starttime,maxparktime from "+this.TABLE_TIMERS+" WHERE status=1 ORDER BY _ID",null);
		if(c!=null && c.moveToFirst()==true) {
			do {
				// starttime is in ms and maxparktime in s; for example, starttime 1000 and
				// maxparktime 60 give 61000.
				map.put(c.getLong(0), c.getLong(1)+c.getLong(2)*1000);
			}
			while(c.moveToNext()==true);
		}
		if(c!=null)
			c.close();
		return map;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the database file does not exist yet, and seeds the default rows through the
		// same handle.
		db.execSQL("CREATE TABLE " + TABLE_PROFILES
				+ "(_id INTEGER PRIMARY KEY, name TEXT, timerid INTEGER)");
		
		db.execSQL("CREATE TABLE "
				+ TABLE_TIMERS 
				+ "(_id INTEGER PRIMARY KEY, profileid INTEGER, "
				+ "lat REAL, lon REAL, starttime INTEGER, notes TEXT, "
				+ "maxparktime INTEGER, floor INTEGER, status INTEGER, "
				+ "address TEXT, "
				+ "photo1 TEXT, photo2 TEXT, photo3 TEXT, photo4 TEXT, photo5 TEXT )");
		insertDefaultRows(db);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
		// oldVersion is ignored: any upgrade drops both tables, losing every profile, timer and
		// photo path, then rebuilds them.
		db.execSQL("DROP TABLE IF EXISTS " + this.TABLE_PROFILES);
		db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_TIMERS);
		onCreate(db);
	}
}
