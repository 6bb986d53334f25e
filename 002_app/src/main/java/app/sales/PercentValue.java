package app.sales;

import java.text.DecimalFormatSymbols;

import uteis.Money;

/**
 * Holds a value as text that is either a percent or a money amount.  The stored
 * {@code text} is formatted differently based on {@link #percent}.
 */
public class PercentValue {
	private boolean percent;
	private String text;
	private boolean flag;
	/**
	 * Creates an empty percent value that carries the given {@code flag}.
	 *
	 * @param flag the flag to set
	 */
	public PercentValue(boolean flag) {
		this.flag = flag;
		percent = true;
		text = "";
	}
	
	/**
	 * Constructs from a string and a percent/value flag.  The string is
	 * stripped of percent signs and grouping separators.
	 *
	 * @param percent {@code true} if {@code text} is a percent, {@code false} if a money value
	 * @param text the stored value text; may be null
	 */
	public PercentValue(boolean percent, String text) {
		this.percent = percent;
		if (text != null) {
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			// Strips " %" and the locale's grouping separator, so "1.234 %" becomes "1234" where
			// the separator is '.'.
			text = text.replace(" %", "").replace("" + symbols.getGroupingSeparator(), "");
			this.text = text;
		} else {
			this.text = null;
		}
		flag = false;
	}
	
	public boolean isPercent() {
		return percent;
	}
	
	/**
	 * Formats the value for display — percent as "text %", otherwise through
	 * {@link Money}.
	 */
	@Override
	public String toString() {
		if (text != null && text.length() > 0) {
			if (percent) {
				return text + " %";
			}
			// Returns null for empty or null text.
			return new Money(text).format(false, 2);
		}
		return null;
	}
	
	public boolean isFlag() {
		return flag;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	/**
	 * @return whether {@link #text} is zero as money
	 */
	public boolean isZero() {
		return new Money(text).isZero();
	}
}
