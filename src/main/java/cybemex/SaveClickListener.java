/*
 * Handles the dialog's OK button. It hides the soft keyboard, reads the typed text from the
 * dialog's field and asks the application object to create a profile with that name.
 */
package cybemex;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;

class SaveClickListener implements android.content.DialogInterface.OnClickListener
{
	final NewProfileDialogFragment fragment;
	final InputMethodManager inputManager;
	
	SaveClickListener(NewProfileDialogFragment fragment,InputMethodManager inputManager)
	{
		this.fragment = fragment;
		this.inputManager = inputManager;			
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText et = (EditText)fragment.getDialog().findViewById(R.id.notesDlgText);
		inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
		// The text is passed on unchanged, so an empty name is used as is.
		String carName = et.getText().toString();
		FindMyCarApp application =
				(FindMyCarApp) fragment.getActivity().getApplication();
		application.createProfile(carName);
	}
}
