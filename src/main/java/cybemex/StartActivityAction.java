package cybemex;

import android.content.Context;
import android.content.Intent;

/*
 * The StartActivityAction creates a new intent and then starts the new activity.
 */
public class StartActivityAction implements Action {
	Context context;
	Intent intent;
	public StartActivityAction(Context context, Class activityClass)
	{
		this.context = context;
		// Built once here, so every execute starts the same intent instance.
		this.intent = new Intent(context,activityClass);
	}
	
	/*
	 * This method starts the activity of the contained intent.
	 */ 	
	@Override
	public void execute() {
		context.startActivity(intent);
	}	
}
