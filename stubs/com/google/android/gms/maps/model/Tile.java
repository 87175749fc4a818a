package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Google Play services (not served here): a map tile image (width, height, bytes)
 * that travels in a Parcel.
 */
public final class Tile implements Parcelable {
	public static final Creator CREATOR = new Creator();
	public final int width;
	public final int height;
	public final byte[] data;

	public Tile(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(width);
		out.writeInt(height);
		out.writeByteArray(data);
	}

	public static final class Creator implements Parcelable.Creator<Tile> {
		/** Reads a tile that writeToParcel wrote. */
		@Override
		public Tile createFromParcel(Parcel in) {
			return new Tile(in.readInt(), in.readInt(), in.createByteArray());
		}

		@Override
		public Tile[] newArray(int size) {
			return new Tile[size];
		}
	}
}
