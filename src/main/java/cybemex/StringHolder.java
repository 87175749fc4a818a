/*
 * Exposes a package-visible text field through a getter; the field starts out null.
 */
package cybemex;

public class StringHolder {
	String text;

	public String getText() {
		return text;
	}
}
