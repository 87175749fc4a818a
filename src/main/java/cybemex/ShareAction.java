package cybemex;

import android.app.Activity;
import android.content.Intent;

/*
 * Shares a line about the app with its store link, through a chooser.
 */
public class ShareAction implements Action {
	Activity activity;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Never lose your parked car again: "
				+ "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(intent, "Share"));
	}
}
