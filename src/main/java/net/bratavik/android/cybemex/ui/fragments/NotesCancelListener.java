/*
 * Cancel-button handler for the notes dialog: it hides the soft keyboard that NotesFragment forced
 * open and then cancels the dialog, leaving the stored notes untouched.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class NotesCancelListener implements DialogInterface.OnClickListener {

    final NotesFragment fragment;
    final InputMethodManager inputMethodManager;
    final EditText notesEdit;

    NotesCancelListener(NotesFragment fragment, InputMethodManager inputMethodManager, EditText notesEdit) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
        this.notesEdit = notesEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden through the edit field's window token before the dialog is
        // cancelled, while that window still exists.
        this.inputMethodManager.hideSoftInputFromWindow(this.notesEdit.getWindowToken(), 0);
        this.fragment.getDialog().cancel();
    }
}
