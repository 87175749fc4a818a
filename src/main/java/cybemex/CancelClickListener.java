/*
 * Handles the dialog's negative button. It hides the soft keyboard, using the window token of the
 * dialog's text field, and then cancels the fragment's dialog.
 */
package cybemex;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.bratavik.android.cybemex.R;

class CancelClickListener implements android.content.DialogInterface.OnClickListener
{
	final NewProfileDialogFragment fragment;
	final InputMethodManager inputManager;
	
	CancelClickListener(NewProfileDialogFragment fragment,InputMethodManager inputManager)
	{
		this.fragment = fragment;
		this.inputManager = inputManager;			
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is read through the fragment's current dialog, so the dialog must still exist
		// when the click arrives.
		EditText et = (EditText)fragment.getDialog().findViewById(R.id.notesDlgText);
		inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
		fragment.getDialog().cancel();
	}
}
