/*
 * Lists clients with phone, e-mail, a credit sum and a button cell that opens the client's
 * details, and totals the credit column. loadRows builds one row per ContextHolder in input order,
 * without sorting or merging. It swaps in a new ResultTable built from the labels and types given
 * by getSelectionModel2.
 */
package app.reports;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.JTableHeader;

import app.payment.ContextHolder;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;

public class ClientContactTable extends ReportTable
{
	public ClientContactTable( Vector entries )
	{
		super( getSelectionModel2(), true, 0, true, true );
		loadRows( entries );
		setColumnWidths( new int[] { 240, 240, 240, 120, 50 } );
		setRowHeight( 23 );
		JTableHeader header = getTableHeader();
		header.setPreferredSize( new Dimension( header.getPreferredSize().width, 36 ) );
	}

	public void loadRows( Vector entries )
	{
		setRowData( buildModel(entries) );
		revalidate();
	}

	private static ResultTable getSelectionModel2()
	{
		String[] headers = {"Cliente", "Telefone", "E-mail", "<html><div align=center>Soma<br>Créditos</div></html>", ""};
		Class<?>[] types = new Class<?>[] {String.class, String.class, String.class, Money.class, ImageCell.class};
		return new ResultTable( headers, types, new Vector<>() );
	}

	private ResultTable buildModel( Vector<ContextHolder> entries )
	{
		ResultTable container = getSelectionModel2();
		return new ResultTable( container.getColumnLabels(), container.getColumnTypes(), buildRows( entries ) );
	}

	private Vector<Object[]> buildRows( Vector<ContextHolder> entries )
	{
		Vector<Object[]> lines = new Vector<>();

		for ( int i = 0; i < entries.size(); i++ )
		{
			ContextHolder client = entries.get( i );
			// Each row gets its own button that holds its ContextHolder, so clicking a row's
			// button opens the panel for exactly that client.
			ClientDetailsButton contato = new ClientDetailsButton( this, (short) 10, client.getContextId(), "<html><div align=center>Tudo sobre<br>o cliente</div></html>", "zoom_user.png", client );
			lines.add( new Object[] { client.getInfo().getName(), client.getInfo().getPhone(), client.getInfo().getEmail(), client.getAmount(), contato } );
		}

		return lines;
	}

	/**
	 * Sums the Soma Créditos column (model index 3) over all rows. The index is converted to its
	 * view position, so the right cells are read even after the user drags columns.
	 */
	public Money getModel2()
	{
		Money total = new Money( 0L );

		for ( int i = 0; i < getRowCount(); i++ )
		{
			total = total.add( (Money) getValueAt( i, convertColumnIndexToView( 3 ) ) );
		}

		return total;
	}
}
