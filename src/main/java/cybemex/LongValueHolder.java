package cybemex;

public class LongValueHolder {
	Long value;

	/**
	 * Stores the boxed value as given, so a null is kept and returned.
	 */
	public LongValueHolder(Long c) {
		this.value = c;
	}

	public Long getValue() {
		return value;
	}
}
