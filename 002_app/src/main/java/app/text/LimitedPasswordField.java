/*
 * Password field that installs one of three limiting filters. Currency input gets a
 * DecimalDocumentFilter, charLimit gets a CharLimitDocumentFilter, and anything else gets a
 * MaxLengthDocumentFilter. When both flags are set, currency wins. The setters can change the
 * limit later, and setFilterEnabled turns the current filter on or off without replacing it.
 */
package app.text;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;

public class LimitedPasswordField extends JPasswordField
{
	public LimitedPasswordField(String text, int columns, int maxLength)
	{
		super(text, columns);

		setMaxLength(maxLength);
	}

	public LimitedPasswordField(int columns, int maxLength) {
		super(columns);

		setMaxLength(maxLength);
	}

	public LimitedPasswordField(String text, int columns, int maxLength, boolean charLimit, boolean isCurrency)
	{
		super(text, columns);
		if (isCurrency) {
			setCurrencyLimit(maxLength);
		} else if (charLimit)
			setCharLimit(maxLength);
		else
			setMaxLength(maxLength);
	}

	/**
	 * Currency input through this constructor allows two decimal places.
	 */
	public LimitedPasswordField(int columns, int maxLength, boolean charLimit, boolean isCurrency, boolean refresh)
	{
		this(columns, maxLength, charLimit, isCurrency, 2, refresh);
	}

	public LimitedPasswordField(int columns, int maxLength, boolean charLimit, boolean isCurrency, int decimals, boolean refresh)
	{
		super(columns);
		if (isCurrency)
			setDecimalLimit(maxLength, decimals);
		else if (charLimit)
			setCharLimit(maxLength);
		else
			setMaxLengthChecked(maxLength, refresh);
	}

	/**
	 * Passes refresh as true; refresh matters only in the plain maximum-length case.
	 */
	public LimitedPasswordField(int columns, int maxLength, boolean charLimit, boolean isCurrency)
	{
		this(columns, maxLength, charLimit, isCurrency, true);
	}

	/**
	 * Always ends in a decimal filter, because isCurrency is passed as true and is checked before
	 * charLimit.
	 */
	public LimitedPasswordField(int columns, int maxLength, int decimals)
	{
		this(columns, maxLength, true, true, decimals, true);
	}

	/**
	 * Has no currency option: the field gets either the numeric char limit or a plain maximum
	 * length.
	 */
	public LimitedPasswordField(int columns, int maxLength, boolean charLimit) {
		super(columns);
		if (charLimit)
			setCharLimit(maxLength);
		else
			setMaxLength(maxLength);
	}

	public LimitedPasswordField(String text, int columns, int maxLength, boolean charLimit)
	{
		super(text, columns);
		if (charLimit)
			setCharLimit(maxLength);
		else
			setMaxLength(maxLength);
	}

	public void setMaxLength(int maxLength)
	{
		setMaxLengthChecked(maxLength, true);
	}

	/**
	 * refresh decides whether onFilterChanged runs after the swap. setCharLimit and
	 * setDecimalLimit run it every time.
	 */
	public void setMaxLengthChecked(int maxLength, boolean refresh)
	{
		// Every new filter's constructor starts it enabled. Reading the old flag first and copying
		// it across keeps a disabled field disabled after its limit changes.
		if ((((AbstractDocument)getDocument()).getDocumentFilter() instanceof ToggleableDocumentFilter)) {
			boolean enabled = ((ToggleableDocumentFilter)((AbstractDocument)getDocument()).getDocumentFilter()).getEnabled();
			((AbstractDocument)getDocument()).setDocumentFilter(new MaxLengthDocumentFilter(maxLength));
			((ToggleableDocumentFilter)((AbstractDocument)getDocument()).getDocumentFilter()).setEnabled(enabled);
		}
		else {
			((AbstractDocument)getDocument()).setDocumentFilter(new MaxLengthDocumentFilter(maxLength));
		}
		if (refresh)
			onFilterChanged();
	}

	public void setCharLimit(int maxLength)
	{
		// Carries the enabled flag across in the same way as setMaxLengthChecked.
		if ((((AbstractDocument)getDocument()).getDocumentFilter() instanceof ToggleableDocumentFilter)) {
			boolean enabled = ((ToggleableDocumentFilter)((AbstractDocument)getDocument()).getDocumentFilter()).getEnabled();
			((AbstractDocument)getDocument()).setDocumentFilter(new CharLimitDocumentFilter(maxLength));
			((ToggleableDocumentFilter)((AbstractDocument)getDocument()).getDocumentFilter()).setEnabled(enabled);
		}
		else {
			((AbstractDocument)getDocument()).setDocumentFilter(new CharLimitDocumentFilter(maxLength));
		}
		onFilterChanged();
	}

	/**
	 * Currency values are decimals allowing two places after the separator.
	 */
	public void setCurrencyLimit(int maxLength)
	{
		setDecimalLimit(maxLength, 2);
	}

	public void setDecimalLimit(int maxLength, int decPlaces)
	{
		// Carries the enabled flag across in the same way as setMaxLengthChecked.
		if ((((AbstractDocument)getDocument()).getDocumentFilter() instanceof ToggleableDocumentFilter)) {
			boolean enabled = ((ToggleableDocumentFilter)((AbstractDocument)getDocument()).getDocumentFilter()).getEnabled();
			((AbstractDocument)getDocument()).setDocumentFilter(new DecimalDocumentFilter(maxLength, decPlaces));
			((ToggleableDocumentFilter)((AbstractDocument)getDocument()).getDocumentFilter()).setEnabled(enabled);
		}
		else {
			((AbstractDocument)getDocument()).setDocumentFilter(new DecimalDocumentFilter(maxLength, decPlaces));
		}
		onFilterChanged();
	}

	public void setFilterEnabled(boolean enabled)
	{
		// A filter that is not toggleable, or no filter at all, is left untouched, and the call
		// then does nothing.
		if ((((AbstractDocument)getDocument()).getDocumentFilter() instanceof ToggleableDocumentFilter))
			((ToggleableDocumentFilter)((AbstractDocument)getDocument()).getDocumentFilter()).setEnabled(enabled);
	}

	private void onFilterChanged()
	{
	}
}
