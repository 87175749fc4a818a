/*
 * OK-button handler for the notes dialog: it hides the keyboard, trims the entered text and writes
 * it to the current profile's timer. It then toggles the park screen's notes button and notes text
 * the same way ParkFragment.refreshView does.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;

class NotesSaveListener implements DialogInterface.OnClickListener {

    final NotesFragment fragment;
    final InputMethodManager inputMethodManager;
    final EditText notesEdit;

    NotesSaveListener(NotesFragment fragment, InputMethodManager inputMethodManager, EditText notesEdit) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
        this.notesEdit = notesEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.inputMethodManager.hideSoftInputFromWindow(this.notesEdit.getWindowToken(), 0);
        EditText notesDlgEdit = (EditText) this.fragment.getDialog().findViewById(R.id.notesDlgText);
        FindMyCarApp app = (FindMyCarApp) this.fragment.getActivity().getApplication();
        // Trimming means text made only of spaces is saved as empty, so the screen falls back to
        // showing the notes button.
        String notesText = notesDlgEdit.getText().toString().trim();
        app.getCurrentProfile().getTimer()
            .setNotes(notesText);
        // These views belong to the activity's layout rather than the dialog, so they are looked
        // up through the activity.
        View notesButton = this.fragment.getActivity().
            findViewById(R.id.notesButton);
        TextView notesTextView = (TextView) this.fragment
            .getActivity().findViewById(R.id.notesText);

        if (!notesText.isEmpty()) {
            notesButton.setVisibility(View.GONE);
            notesTextView.setText(notesText);
            notesTextView.setVisibility(View.VISIBLE);
        } else {
            notesButton.setVisibility(View.VISIBLE);
            // The text view is emptied as well, so it matches the stored value.
            notesTextView.setText(notesText);
            notesTextView.setVisibility(View.GONE);
        }
    }
}
