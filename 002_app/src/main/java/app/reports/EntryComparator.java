package app.reports;

import java.util.Comparator;

/**
 * Ordena as entradas deixando os cheques devolvidos por último e, dentro de cada grupo,
 * pela data de vencimento, com as datas nulas primeiro.
 */
final class DebtEntryComparator
implements Comparator {
	public int compareEntries(DebtEntry de1, DebtEntry de2) {
		// Returned cheques always sort after other entries regardless of date.
		if (de1.isReturned() != de2.isReturned()) return de1.isReturned() ? 1 : -1;
		else if (de1.getDueDate() == null) return de2.getDueDate() == null ? 0 : -1;
		else if (de2.getDueDate() == null) return 1;
		// Null due dates sort first; both null counts as equal, keeping Collections.sort stable
		// for them.
		return de1.getDueDate().compareTo(de2.getDueDate());
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((DebtEntry)o1, (DebtEntry)o2);
	}
}
