/*
 * Opens the notes dialog when the notes hint or the notes text on the timer screen is clicked, and
 * fills it with the current profile timer's notes.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cybemex.BaseClickListener;

import net.bratavik.android.cybemex.FindMyCarApp;

class NotesListener extends BaseClickListener {
    final TimerFragment fragment;

    NotesListener(TimerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Bundle notesBundle = new Bundle();
        final FindMyCarApp app = (FindMyCarApp) fragment.getActivity().getApplication();
        // The notes go under the "notes" argument key, and the dialog is shown in the activity's
        // fragment manager under the tag "notesFragment".
        notesBundle.putString("notes", app.getCurrentProfile().getTimer().getNotes());
        NotesFragment notes = new NotesFragment();
        notes.setArguments(notesBundle);
        notes.show(fragment.getActivity().getSupportFragmentManager(), "notesFragment");
    }
}
