package cybemex;

/*
 * Told the new floor each time the FloorPicker changes it.
 */
public interface FloorChangeListener {
	public void onFloorChanged(int newValue);
}
