package cybemex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/*
 * Opens this app's page in the store, where it can be reviewed.
 */
public class RateAppAction implements Action {
	Activity activity;

	public RateAppAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
