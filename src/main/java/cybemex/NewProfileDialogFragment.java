/*
 * Builds the add-car dialog from the notes_dlg layout, with OK and Cancel buttons. Both button
 * listeners get this fragment and the same input method manager, so they can hide the keyboard and
 * read the typed name.
 */
package cybemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import net.bratavik.android.cybemex.R;

public class NewProfileDialogFragment extends android.support.v4.app.DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);		 
		builder.setView(inflater.inflate(R.layout.notes_dlg,null))
			.setTitle("Add Car")
		// Add action buttons
			.setPositiveButton(R.string.ok,new SaveClickListener(this,inputManager))
			.setNegativeButton(R.string.cancel,new CancelClickListener(this,inputManager));
		// Forces the soft keyboard up while the dialog is built, so typing can start at once; each
		// button listener hides it again.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		return builder.create();
	}		
}
