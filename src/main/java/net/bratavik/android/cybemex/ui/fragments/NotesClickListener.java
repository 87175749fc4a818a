/*
 * Click handler shared by the notes button and the notes text on the park screen; it opens the
 * notes dialog, pre-filled with the current profile timer's notes and shown under the tag
 * "notesFragment".
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cybemex.BaseClickListener;

import net.bratavik.android.cybemex.FindMyCarApp;

class NotesClickListener extends BaseClickListener {
    final ParkFragment fragment;

    NotesClickListener(ParkFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        Bundle notesBundle = new Bundle();
        FindMyCarApp app = (FindMyCarApp) this.fragment.getActivity().getApplication();
        // NotesFragment reads this "notes" key in onCreateDialog to fill its edit field.
        notesBundle.putString("notes", app.getCurrentProfile().getTimer().getNotes());
        NotesFragment notesFragment = new NotesFragment();
        notesFragment.setArguments(notesBundle);
        notesFragment.show(this.fragment.getActivity().getSupportFragmentManager(), "notesFragment");
    }
}
