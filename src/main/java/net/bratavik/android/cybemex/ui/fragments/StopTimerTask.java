/*
 * Runnable that TimerFragment posts with a delay; when it runs, it dismisses the timer with the
 * stored id through stopTimer.
 */
package net.bratavik.android.cybemex.ui.fragments;

class StopTimerTask implements Runnable {
    final TimerFragment fragment;
    final Long parkId;

    StopTimerTask(TimerFragment fragment, Long parkId) {
        this.fragment = fragment;
        this.parkId = parkId;
    }

    @Override
    public void run() {
        fragment.stopTimer(parkId);
    }
}
