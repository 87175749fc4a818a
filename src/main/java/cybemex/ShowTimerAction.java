package cybemex;

import de.greenrobot.event.EventBus;

/*
 * The ShowTimerAction posts a TimerIdEvent for a specific timer.
 * 
 */
public class ShowTimerAction implements Action {

	long timerId;
	
	public ShowTimerAction(long timerId) {
		this.timerId=timerId;
	}

	@Override
	public void execute() {
		// The timer id is fixed at construction; each call posts a new event.
		EventBus.getDefault().post(new TimerIdEvent(timerId));
	}

	public long getTimerId() {
		return timerId;
	}
}
