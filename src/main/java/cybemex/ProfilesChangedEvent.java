package cybemex;

/*
 * Posted after a car profile is added or deleted, so the drawer refills its list.
 */
public class ProfilesChangedEvent {
}
