package app.reports;

import java.util.Comparator;

/**
 * Orders entries by ascending client id so that equal ids end up next to each other.
 */
class ClientComparator implements Comparator
{
	final ClientBalanceTable owner;

	ClientComparator( ClientBalanceTable owner)
	{
		this.owner = owner;
	}
	public int compareByCode(DebtEntry l1, DebtEntry l2)
	{
		// A plain subtraction; it can overflow when codes are far apart, which would invert the
		// order.
		return l1.getClientId() - l2.getClientId();
	}

	@Override
	public int compare( Object arg0, Object arg1 )
	{
		return compareByCode((DebtEntry) arg0, (DebtEntry) arg1);
	}
}
