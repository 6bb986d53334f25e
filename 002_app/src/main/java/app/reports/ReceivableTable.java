/*
 * Lists receivables with date, client, debt type, amount, received date and an image cell, and
 * colors each row by whether it was received or is late. loadRows keeps credit entries plus those
 * for which SaleRepository.existsPaymentByCheque finds a cheque payment, and drops the rest. The
 * renderers call styleCell, which derives a due date from the Data column and checks the Recebido
 * column. getModel2 sums Valor over pending rows, and getSelectionModel2 sums it over all rows.
 */
package app.reports;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import app.Theme;
import app.sales.SaleRepository;
import app.swing.FormattedDateCellRenderer;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;
import uteis.Uteis;

public class ReceivableTable extends ReportTable
{
	public ReceivableTable( Vector lines )
	{
		super( getComponent(), true, -1, true, true );
		loadRows( lines );
		setColumnWidths( new int[] { 80, 180, 140, 40, 60, 25 } );
		setRowHeight( 23 );
		JTableHeader header = getTableHeader();
		header.setPreferredSize( new Dimension( header.getPreferredSize().width, 36 ) );
		ReceivableHighlightRenderer checkRenderer = new ReceivableHighlightRenderer(this);
		new ReceivableTextRenderer(this).setHorizontalAlignment( 2 );
		final DefaultTableCellRenderer amount = new ReceivableMoneyRenderer(this);
		amount.setHorizontalAlignment( 4 );
		DefaultTableCellRenderer centered = new ReceivableCenterRenderer(this);
		centered.setHorizontalAlignment( 0 );
		FormattedDateCellRenderer textWhite = new ReceivableActionRenderer(this);
		textWhite.setHorizontalAlignment( 0 );
		TableColumnModel columnModel = getColumnModel();
		// Data and Recebido (columns 0 and 4) share the date renderer, and the image cell column
		// (5) gets the image renderer.
		columnModel.getColumn( 0 ).setCellRenderer( textWhite );
		columnModel.getColumn( 1 ).setCellRenderer( centered );
		columnModel.getColumn( 2 ).setCellRenderer( centered );
		columnModel.getColumn( 3 ).setCellRenderer( amount );
		columnModel.getColumn( 4 ).setCellRenderer( textWhite );
		columnModel.getColumn( 5 ).setCellRenderer( checkRenderer );
	}

	public void loadRows( Vector lines )
	{
		setRowData( buildModel(lines) );
		revalidate();
	}

	private static ResultTable getComponent()
	{
		String[] headers = {"Data", "Cliente", "Tipo Dívida", "Valor", "Recebido", ""};
		Class<?>[] types = new Class<?>[] {Date.class, String.class, String.class, Money.class, Date.class, ImageCell.class};
		return new ResultTable( headers, types, new Vector<>() );
	}

	private ResultTable buildModel( Vector lines )
	{
		ResultTable container = getComponent();
		return new ResultTable( container.getColumnLabels(), container.getColumnTypes(), buildRows( lines ) );
	}

	private Vector buildRows( Vector lines )
	{
		Vector newLines = new Vector();

		for ( int i = 0; i < lines.size(); i++ )
		{
			DebtEntry dl = (DebtEntry) lines.get( i );
			// Credit entries get a cell built from their sale id. Other entries appear only when a
			// cheque payment exists for their id, so the table can have fewer rows than the input.
			if ( dl.isCredit() )
			{
				ImageCell cell = new ImageCell( dl.getSaleId() );
				// Array order must follow the headers: getValue fills the Valor column, which is
				// read as Money.
				newLines.add( new Object[] { dl.getDueDate(), dl.getClientName(), dl.getStatusText(), dl.getValue(), dl.getReturnDate(), cell } );
			}
			else if ( SaleRepository.existsPaymentByCheque( dl.getId() ) )
			{
				// Image cell of kind 2 keyed by the cheque id.
				ImageCell cell = new ImageCell( (short) 2, dl.getId(), "v2.png" );
				newLines.add( new Object[] { dl.getDueDate(), dl.getClientName(), dl.getStatusText(), dl.getValue(), dl.getReturnDate(), cell } );
			}
		}

		return newLines;
	}

	/**
	 * Sum of Valor for the rows whose Recebido cell is empty, that is, the amount still pending.
	 */
	public Money getModel2()
	{
		Money total = new Money( 0L );

		for ( int i = 0; i < getRowCount(); i++ )
		{
			Object obj = getValueAt( i, convertColumnIndexToView( 4 ) );
			if ( obj == null )
			{
				total = total.add( (Money) getValueAt( i, convertColumnIndexToView( 3 ) ) );
			}
		}

		return total;
	}

	/**
	 * Sum of Valor over every row, regardless of received state or selection.
	 */
	public Money getSelectionModel2()
	{
		Money total = new Money( 0L );

		for ( int i = 0; i < getRowCount(); i++ )
		{
			total = total.add( (Money) getValueAt( i, convertColumnIndexToView( 3 ) ) );
		}

		return total;
	}

	void styleCell(final JComponent c, final boolean b, final int row) {
		if ( b )
		{
			c.setFont( c.getFont().deriveFont( 1 ) );
			c.setBorder( BorderFactory.createMatteBorder( 1, 0, 1, 0, Color.BLACK ) );
		}
		// A row counts as received as soon as its Recebido cell holds any value.
		boolean replayed = getValueAt( row, convertColumnIndexToView( 4 ) ) != null;
		c.setBackground( rowColor( (Date) getValueAt( row, convertColumnIndexToView( 0 ) ), replayed, b ) );
	}

	// due one month after the entry date; received rows green, overdue red, due within a week yellow
	private Color rowColor( Date data, boolean recebida, boolean selected )
	{
		Calendar today = Calendar.getInstance();
		Uteis.setStartOfDay( today );
		Calendar actualDate = Calendar.getInstance();
		// The Data cell is the start date and must not be null, since Calendar.setTime throws on
		// null.
		actualDate.setTime( data );
		Uteis.setStartOfDay( actualDate );
		// Adding a month clamps the day: an entry on the 31st, followed by a 30-day month, falls
		// due on the 30th.
		actualDate.add( Calendar.MONTH, 1 );
		Date indate = actualDate.getTime();
		// A row is overdue only once today's midnight is past its due midnight, so a row due today
		// is not red yet. today then moves 7 days ahead, so due dates in the next seven days count
		// as due soon.
		boolean vencido = today.getTime().after( indate );
		today.add( Calendar.DATE, 7 );
		boolean hoje7 = ( indate != null ) && ( indate.before( today.getTime() ) );
		if ( selected )
		{
			// Received takes priority over overdue and due soon. Selected rows use the stronger
			// shade of each color.
			return recebida ? new Color( 114, 197, 114 ) : vencido ? new Color( 242, 123, 123 ) : hoje7 ? new Color( 240, 243, 112 ) : new Color( 225, 225, 225 );
		}
		return recebida ? new Color( 215, 240, 215 ) : vencido ? new Color( 235, 194, 194 ) : hoje7 ? new Color( 255, 255, 220 ) : Theme.rowBackground;
	}
}
