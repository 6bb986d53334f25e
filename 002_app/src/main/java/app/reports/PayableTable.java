/*
 * Shows accounts payable with a check box, description, supplier, amount, installment, due and
 * paid dates, and a details button, and colors each row by payment status. loadRows turns each
 * Account into one unchecked row in input order. Every column's renderer draws its value and then
 * calls styleCell, which picks the background from the row's due and paid dates. The totals
 * methods and getSelectedIds read cells through convertColumnIndexToView, and setValueAt allows
 * only unpaid rows to be checked.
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
import app.payable.Account;
import app.swing.FormattedDateCellRenderer;
import app.swing.MessageDialogs;
import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import uteis.Money;
import uteis.Uteis;

public class PayableTable extends ReportTable
{
	public PayableTable( Vector accounts )
	{
		super( createModel(), true, -1, true, true );
		setCheckToggle( false );
		// 0 is ListSelectionModel.SINGLE_SELECTION, so only one row is highlighted at a time. The
		// check boxes carry the multi-row choice used by getSelectionModel2 and getSelectedIds.
		setSelectionMode( 0 );
		loadRows( accounts );
		setColumnWidths( new int[] { 28, 145, 100, 55, 55, 92, 87, 32 } );
		setRowHeight( 23 );
		JTableHeader header = getTableHeader();
		header.setPreferredSize( new Dimension( header.getPreferredSize().width, 36 ) );
		PayableHighlightRenderer checkRenderer = new PayableHighlightRenderer(this);
		final DefaultTableCellRenderer plain = new PayableTextRenderer(this);
		// Alignment codes are SwingConstants values: 2 is LEFT, 4 is RIGHT and 0 is CENTER.
		plain.setHorizontalAlignment( 2 );
		final DefaultTableCellRenderer amount = new PayableMoneyRenderer(this);
		amount.setHorizontalAlignment( 4 );
		DefaultTableCellRenderer centered = new PayableCenterRenderer(this);
		centered.setHorizontalAlignment( 0 );
		FormattedDateCellRenderer textWhite = new PayableActionRenderer(this);
		textWhite.setHorizontalAlignment( 0 );
		TableColumnModel columnModel = getColumnModel();
		// These indexes follow the header order in createModel: check box, two text columns,
		// amount, installment, two dates and the button cell.
		columnModel.getColumn( 0 ).setCellRenderer( checkRenderer );
		columnModel.getColumn( 1 ).setCellRenderer( plain );
		columnModel.getColumn( 2 ).setCellRenderer( plain );
		columnModel.getColumn( 3 ).setCellRenderer( amount );
		columnModel.getColumn( 4 ).setCellRenderer( centered );
		columnModel.getColumn( 5 ).setCellRenderer( textWhite );
		columnModel.getColumn( 6 ).setCellRenderer( textWhite );
		columnModel.getColumn( 7 ).setCellRenderer( new PayableStatusRenderer(this) );
	}

	public void loadRows( Vector accounts )
	{
		setRowData( buildModel(accounts) );
		revalidate();
	}

	private static ResultTable createModel()
	{
		String[] headers = {"", "Descrição", "Fornecedor", "Valor", "Parcela", "Vencimento", "Quitação", ""};
		Class<?>[] types = new Class<?>[] {Boolean.class, String.class, String.class, Money.class, String.class, Date.class, Date.class, ImageCell.class};
		return new ResultTable( headers, types, new Vector<>() );
	}

	private ResultTable buildModel( Vector<Account> accounts )
	{
		ResultTable container = createModel();
		return new ResultTable( container.getColumnLabels(), container.getColumnTypes(), buildRows( accounts ) );
	}

	private Vector<Object[]> buildRows( Vector<Account> accounts )
	{
		Vector<Object[]> rows = new Vector<>();

		for ( int i = 0; i < accounts.size(); i++ )
		{
			Account account = accounts.get( i );
			// getSelectedIds later collects getIndex from this cell for each checked row.
			PayableDetailsButton cell = new PayableDetailsButton(this, (short) 10, account.getId(), "<html>- Detalhes<br>- Alterar<br>- Excluir</html>", "ppp.png", account );
			// Valor must be a Money and Quitação must stay null for unpaid accounts, because the
			// totals, styleCell and setValueAt cast or test those cells.
			rows.add( new Object[] {Boolean.valueOf( false ), account.getDescription(), account.getSupplier(), account.getValue(), account.getInstallmentText(), account.getDueDate(), account.getPaidDate(), cell});
		}

		return rows;
	}

	/**
	 * Total of the Valor column over every row, checked or not.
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

	/**
	 * Total of Valor over the checked rows only. With nothing checked the result is zero.
	 */
	public Money getSelectionModel2()
	{
		Money total = new Money( 0L );

		for ( int i = 0; i < getRowCount(); i++ )
		{
			if ( ( (Boolean) getValueAt( i, convertColumnIndexToView( 0 ) ) ).booleanValue() )
			{
				total = total.add( (Money) getValueAt( i, convertColumnIndexToView( 3 ) ) );
			}
		}

		return total;
	}

	/**
	 * Amount still owed: sums Valor for the rows whose Quitação date is empty.
	 */
	public Money getComponent()
	{
		Money total = new Money( 0L );

		for ( int i = 0; i < getRowCount(); i++ )
		{
			Date pay = (Date) getValueAt( i, convertColumnIndexToView( 6 ) );
			if ( pay == null )
			{
				total = total.add( (Money) getValueAt( i, convertColumnIndexToView( 3 ) ) );
			}
		}

		return total;
	}

	/**
	 * Returns Integer values read from the button cell of each checked row, in row order.
	 */
	public Vector getSelectedIds()
	{
		Vector ids = new Vector();

		for ( int i = 0; i < getRowCount(); i++ )
		{
			if ( ( (Boolean) getValueAt( i, convertColumnIndexToView( 0 ) ) ).booleanValue() )
			{
				ids.add( Integer.valueOf( ( (ImageCell) getValueAt( i, convertColumnIndexToView( 7 ) ) ).getIndex() ) );
			}
		}

		return ids;
	}

	@Override
	public void setValueAt( Object obj, int line, int column )
	{
		// Only Boolean writes to the check-box column (compared as a model index) on an existing
		// row are handled. Writes to any other column or of any other type never reach the model.
		if ( ( convertColumnIndexToModel( column ) == 0 ) && ( line < getRowCount() ) && ( ( obj instanceof Boolean ) ) )
		{
			// A row whose Quitação is set counts as paid and is forced back to unchecked, which
			// keeps paid amounts out of getSelectionModel2 and getSelectedIds.
			if ( getValueAt( line, convertColumnIndexToView( 6 ) ) == null )
			{
				super.setValueAt( obj, line, column );
			}
			else
			{
				super.setValueAt( Boolean.FALSE, line, column );
				MessageDialogs.showMessage( "Esta conta já está quitada, por isto não é possível selecioná-la.\n\nSe a conta ainda não foi paga, você deve deixar o campo \n\"Data de Quitação\" em branco, no momento do cadastro da conta." );
			}
		}
	}

	/**
	 * Called by every renderer of this table. Selected rows get a bold font (deriveFont style 1)
	 * and a one-pixel black line above and below. Every row gets its background from rowColor,
	 * using the row's Vencimento and Quitação.
	 */
	void styleCell(final JComponent get, final boolean b, final int n) {
		if ( b )
		{
			get.setFont( get.getFont().deriveFont( 1 ) );
			get.setBorder( BorderFactory.createMatteBorder( 1, 0, 1, 0, Color.BLACK ) );
		}
		get.setBackground( rowColor( (Date) getValueAt( n, convertColumnIndexToView( 5 ) ), (Date) getValueAt( n, convertColumnIndexToView( 6 ) ), b ) );
	}

	// paid rows green, overdue red, due within a week yellow
	private Color rowColor( Date limit, Date limit2, boolean selected )
	{
		Calendar today = Calendar.getInstance();
		Uteis.setStartOfDay( today );
		// A missing due date counts as overdue. Because today is set to midnight, a due date of
		// exactly today's midnight is not after-tested as overdue.
		boolean vencido = ( limit == null ) || ( today.getTime().after( limit ) );
		boolean quitado = limit2 != null;
		// Example: today is the 10th at 00:00, so the window ends on the 17th at 00:00. A row due
		// the 9th is overdue, a row due the 12th is due soon, and a row due the 17th at midnight
		// is not before the window end and keeps the default color.
		today.add( Calendar.DATE, 7 );
		boolean hoje7 = ( limit != null ) && ( limit.before( today.getTime() ) );
		if ( selected )
		{
			// The tests run in the order paid, overdue, due soon, so a paid row is green even when
			// its due date has passed. Selected rows use stronger shades of the same hues.
			return quitado ? new Color( 114, 197, 114 ) : vencido ? new Color( 242, 123, 123 ) : hoje7 ? new Color( 240, 243, 112 ) : new Color( 225, 225, 225 );
		}
		return quitado ? new Color( 215, 240, 215 ) : vencido ? new Color( 235, 194, 194 ) : hoje7 ? new Color( 255, 255, 220 ) : Theme.rowBackground;
	}
}
