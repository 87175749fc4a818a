package net.bratavik.android.cybemex.ui.fragments;

/**
 * Run after a delay, so the fragment must still be attached when it fires.
 */
class StopTimerTask implements Runnable {
    final ParkFragment2 fragment;
    final Long parkId;

    StopTimerTask(ParkFragment2 fragment, Long parkId) {
        this.fragment = fragment;
        this.parkId = parkId;
    }

    @Override
    public void run() {
        fragment.stopTimer(parkId);
    }
}
