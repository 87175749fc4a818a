package cybemex;

import android.content.ComponentName;
import android.content.Intent;

/*
 * Builds an intent that launches the given component as a main activity.
 */
public class MainActivityIntents
{
	public static Intent makeMainActivityIntent(ComponentName componentName)
	{
		// The intent carries ACTION_MAIN and CATEGORY_LAUNCHER for the given component.
		return Intent.makeMainActivity(componentName);
	}
}
