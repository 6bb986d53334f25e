/*
 * Shows one row per client with the client's name and a summed amount, and totals that column.
 * loadRows sorts the caller's entries by client id, folds entries that share an id into the first
 * of them, and wraps the rows in a new two-column ResultTable whose labels and types come from
 * getSelectionModel2.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Collections;
import java.util.Vector;

import javax.swing.table.JTableHeader;

import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

public class ClientBalanceTable extends ReportTable
{
	public ClientBalanceTable( Vector entries )
	{
		super( getSelectionModel2(), true, 0, true, true );
		loadRows( entries );
		setColumnWidths( new int[] { 180, 60 } );
		setRowHeight( 23 );
		JTableHeader header = getTableHeader();
		header.setPreferredSize( new Dimension( header.getPreferredSize().width, 36 ) );
	}

	public void loadRows( Vector entries )
	{
		setRowData( buildModel( entries ) );
		revalidate();
	}

	private static ResultTable getSelectionModel2()
	{
		String[] headers = {"Cliente", "Valor"};
		Class<?>[] types = new Class<?>[] {String.class, Money.class};
		return new ResultTable( headers, types, new Vector<>() );
	}

	private ResultTable buildModel( Vector<DebtEntry> entries )
	{
		ResultTable container = getSelectionModel2();
		return new ResultTable( container.getColumnLabels(), container.getColumnTypes(), buildRows( entries ) );
	}

	private Vector<Object[]> buildRows( Vector<DebtEntry> entries )
	{
		// Sorts the caller's Vector in place, and the loop below removes merged entries from it,
		// so the caller's list is changed afterwards.
		Collections.sort( entries, new ClientComparator(this) );
		// -1 marks "no client seen yet". With sorted ids 3, 3, 5, the first 3 sets code and
		// advances. The second 3 is attached to entry 0 and removed without advancing, and then 5
		// advances, leaving two entries.
		int code = -1;
		int index = 0;

		// entries are sorted by code; each following entry with the same code is folded into the previous one
		while ( index < entries.size() )
		{
			DebtEntry line = (DebtEntry) entries.get( index );
			if ( line.getClientId() != code )
			{
				code = line.getClientId();
				index++;
			}
			else
			{
				( (DebtEntry) entries.get( index - 1 ) ).attachTo(line.getValue());
				entries.remove( index );
			}
		}

		Vector<Object[]> lines = new Vector<>();

		for ( int j = 0; j < entries.size(); j++ )
		{
			DebtEntry line = (DebtEntry) entries.get( j );
			// getValue fills the Valor column, so it must be a Money.
			lines.add( new Object[] {line.getClientName(), line.getValue()} );
		}

		return lines;
	}

	/**
	 * Adds up the Valor column (model index 1, mapped to its view position so moved columns still
	 * work) over every row. An empty table yields zero.
	 */
	public Money getModel2()
	{
		Money total = new Money( 0L );

		for ( int i = 0; i < getRowCount(); i++ )
		{
			total = total.add( (Money) getValueAt( i, convertColumnIndexToView( 1 ) ) );
		}

		return total;
	}
}
