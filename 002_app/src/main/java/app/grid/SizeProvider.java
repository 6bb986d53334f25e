package app.grid;

/**
 * Gives the largest size a table panel may take inside its owner.
 */
public interface SizeProvider {
	public int getMaxHeight();

	public int getMaxWidth();
}
