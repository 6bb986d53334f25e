package app.schedule;

import java.sql.Time;
import java.util.Comparator;
import java.util.Date;

/**
 * Raw Comparator over Object[] rows, ordered by the text in column 5, then the date in 7, then the
 * time in 8.
 */
final class RowComparator implements Comparator {
	/**
	 * Compara duas linhas pelas colunas 5 (texto), 7 (data) e 8 (horário).
	 */
	public int compareRows(Object v1[], Object v2[]) {
		// A null row compares equal to anything, so nulls keep their place and do not throw.
		if ((v1 == null) || (v2 == null))
			return 0;
		// Each cast throws if the column holds another type, and a null cell in any column throws
		// NullPointerException.
		int code = ((String) v1[5]).compareTo((String) v2[5]);
		if (code != 0)
			return code;
		code = ((Date) v1[7]).compareTo((Date) v2[7]);
		if (code != 0)
			return code;
		else
			return ((Time) v1[8]).compareTo((Time) v2[8]); // horário
	} // fim do método compareRows()
	@Override
	public int compare(Object o1,Object o2) {
		return compareRows((Object[])o1,(Object[])o2);
	}
}
