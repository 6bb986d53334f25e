/*
 * Base document filter that holds an enabled flag. The length filters in this package read the
 * flag to decide whether to apply their checks or pass edits unchanged.
 */
package app.text;

import javax.swing.text.DocumentFilter;

public class ToggleableDocumentFilter extends DocumentFilter
{
	private boolean enabled;

	public ToggleableDocumentFilter(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
