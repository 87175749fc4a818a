/*
 * Declares a single command step that a caller runs by calling execute.
 */
package cybemex;

public interface Action {
	public void execute();
}
