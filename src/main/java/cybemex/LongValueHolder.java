/*
 * Holds one boxed Long, set once at construction and possibly null.
 */
package cybemex;

public class LongValueHolder {
	Long value;

	public LongValueHolder(Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}
}
