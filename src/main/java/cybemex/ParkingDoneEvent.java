package cybemex;

/**
 * Posted when the user ends the parking (Done); it carries nothing.
 */
public class ParkingDoneEvent {
}
