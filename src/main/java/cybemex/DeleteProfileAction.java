package cybemex;

import de.greenrobot.event.EventBus;

/*
 * The DeleteProfileAction requests deletion of a car profile by posting
 * a DeleteProfileEvent.
 */
public class DeleteProfileAction implements Action {

	long profileId;
	
	public DeleteProfileAction(long profileId)
	{
		this.profileId = profileId;
	}
	
	@Override
	public void execute() {
		// Only posts the event; deletion happens in whichever subscriber handles
		// DeleteProfileEvent.
		EventBus.getDefault().post(new DeleteProfileEvent(this.profileId));
	}
}
