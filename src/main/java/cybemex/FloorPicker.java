package cybemex;

import android.view.View;
import android.widget.TextView;

/*
 * The FloorPicker shows a floor number; its plus and minus views change it by one and tell the
 * listener.
 */
public class FloorPicker implements View.OnClickListener {
	View plus;
	View minus;
	View title;
	TextView value;
	int floor;
	FloorChangeListener listener;

	public FloorPicker(View plus, View minus, View title, View value) {
		this.plus = plus;
		this.minus = minus;
		this.title = title;
		this.value = (TextView) value;
		plus.setOnClickListener(this);
		minus.setOnClickListener(this);
	}

	public void setValue(int floor) {
		this.floor = floor;
		value.setText(Integer.toString(floor));
	}

	public void setListener(FloorChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		setValue(v == plus ? floor + 1 : floor - 1);
		if (listener != null)
			listener.onFloorChanged(floor);
	}
}
