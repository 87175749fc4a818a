package cybemex;

/*
 * The DeleteProfileEvent contains the ID of the car profile to be deleted.
 */
public class DeleteProfileEvent {
	/**
	 * Fixed at construction; there is no setter.
	 */
	private long profileId;

	public DeleteProfileEvent(long id) {
		this.profileId = id;
	}

	public long getProfileId() {
		return profileId;
	}
}
