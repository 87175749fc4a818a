package net.bratavik.android.cybemex;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;

public class Utils {
	/**
	 * A new, empty file for the camera to write a parking photo to.
	 */
	public static File createImageFile(Context context) throws IOException {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null)
			dir = context.getFilesDir();
		return File.createTempFile("park_" + System.currentTimeMillis() + "_", ".jpg", dir);
	}

	/**
	 * The margin between photo slots: 4 dp in pixels.
	 */
	public static float getPhotoMargin(Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
	}
}
