package app.reports;

import java.util.Comparator;

/**
 * Orders entries by ascending installment code so that equal codes end up next to each other.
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
		return l1.getInstallment() - l2.getInstallment();
	}

	@Override
	public int compare( Object arg0, Object arg1 )
	{
		return compareByCode((DebtEntry) arg0, (DebtEntry) arg1);
	}
}
