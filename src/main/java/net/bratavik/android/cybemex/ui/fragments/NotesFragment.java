/*
 * Dialog that edits the parking notes: it builds an alert dialog around the notes layout, fills
 * its field from the "notes" argument and forces the keyboard open. It then hands the keyboard and
 * the field to the save and cancel listeners, which close the keyboard and either store the
 * trimmed text or just cancel.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.bratavik.android.cybemex.R;

public class NotesFragment extends DialogFragment {
    public NotesFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.notes_dlg, null);
        EditText input = (EditText)dlgView.findViewById(R.id.notesDlgText);
        InputMethodManager keyboard = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Both button listeners
        // do that.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Arguments must have been set before the dialog is shown, as NotesClickListener does,
        // because they are read here without a check.
        Bundle arg = this.getArguments();
        input.setText(arg.getString("notes"));
        builder.setView(dlgView).setTitle("Notes").setPositiveButton(R.string.ok, new NotesSaveListener(this, keyboard, input)).setNegativeButton(R.string.cancel, new NotesCancelListener(this, keyboard, input));
        return builder.create();
    }
}
