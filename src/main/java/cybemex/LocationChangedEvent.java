package cybemex;

/**
 * Posted after a new location fix is stored; it carries nothing.
 */
public class LocationChangedEvent {
}
