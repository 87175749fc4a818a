package cybemex;

/*
 * The TimerIdEvent carries the ID of a specific timer.
 */
public class TimerIdEvent {

	/**
	 * Set once in the constructor; with no setter, it stays fixed.
	 */
	long timerId;

	public TimerIdEvent(long tId) {
		timerId = tId;
	}

	public long getTimerId() {
		return timerId;
	}
}
