package cybemex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/*
 * Opens the store's page of the publisher's apps. The publisher is the second part of the app's
 * package name.
 */
public class MoreAppsAction implements Action {
	Activity activity;

	public MoreAppsAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		String publisher = activity.getPackageName().split("\\.")[1];
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
	}
}
