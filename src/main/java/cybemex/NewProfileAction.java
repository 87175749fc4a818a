package cybemex;

/*
 * The Action to add new car profiles. It shows the dialog
 * for entering the car name.
 * 
 */
public class NewProfileAction implements Action {	
	android.support.v4.app.FragmentActivity activity;
	
	public NewProfileAction(android.support.v4.app.FragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() {		
		// The "newprofileFragment" tag names this dialog in the fragment manager.
		new NewProfileDialogFragment().show(activity.getSupportFragmentManager(), "newprofileFragment");		
	}
}
