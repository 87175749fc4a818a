package cybemex;

import android.content.Context;
import android.view.View;

/*
 * Base of the app's click listeners. Each click is handed to onViewClick.
 */
public abstract class BaseClickListener implements View.OnClickListener {
	protected Context context;

	public BaseClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}

	protected abstract void onViewClick(View v);
}
