/*
 * Shows the detailed cash-flow result as a flat table, one row per cash-flow entry, and supplies
 * the income and expense totals the report summary uses. The constructor installs the column
 * renderers; PaddedCellRenderer calls back into prepareCell, which colours rows by the sign of the
 * value and marks future dates in the first column. buildRows turns the entries into seven-cell
 * rows whose order must match the labels and types in createEmptyModel, and the last cell holds an
 * ImageCell whose refresh runSelectedAction calls for the selected row.
 */
package app.cashflow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import app.cells.ImageCell;
import app.grid.ResultTable;
import app.swing.FormattedDateCellRenderer;
import uteis.Money;
import uteis.Uteis;

public class ReportTable extends app.grid.ReportTable implements CellRendererHost
{
	/**
	 * CashFlowEntry objects read by buildRows; set after the superclass constructor, which is why
	 * that constructor receives an empty model.
	 */
	private Vector entries;
	/**
	 * Light shades colour unselected rows and the stronger ones selected rows: red for expenses,
	 * green for income or zero, yellow for a future date in the first column.
	 */
	private final Color lightRed= new Color(235,   194,   194);
	private final Color red= new Color(242, 123, 123);
	private final Color lightGreen= new Color(215, 240, 215);
	private final Color green = new Color( 114, 197, 114);
	private final Color lightYellow= new Color(255, 255, 220);
	private final Color yellow= new Color( 240, 243, 112);

	public ReportTable(Vector entries)
	{
		super(createEmptyModel(), true, 0, true, true);
		this.entries = entries;
		DefaultTableCellRenderer cellRenderer = new PaddedCellRenderer(this);
		cellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
		TableCellRenderer imageCellRenderer =new CallbackCellRenderer(this);
		DefaultTableCellRenderer valueRenderer = new CallbackDefaultCellRenderer(this);
		valueRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer justText = new CallbackDefaultCellRendererAlt(this);
		justText.setHorizontalAlignment(SwingConstants.CENTER);
		FormattedDateCellRenderer dateRenderer = new CallbackCellRendererExt(this);
		dateRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		// Columns 0 and 5 share the date renderer and columns 2 to 4 the padded one; the indices
		// follow the column order of createEmptyModel.
		this.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
		this.getColumnModel().getColumn(1).setCellRenderer(valueRenderer);
		this.getColumnModel().getColumn(2).setCellRenderer(cellRenderer);
		this.getColumnModel().getColumn(3).setCellRenderer(cellRenderer);
		this.getColumnModel().getColumn(4).setCellRenderer(cellRenderer);
		this.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
		this.getColumnModel().getColumn(6).setCellRenderer(imageCellRenderer);
		
		// Fills the real rows now that entries is set.
		refreshModel();
		// One width per column, seven in all, matching the seven columns of the model.
		setColumnWidths(new int[]{80, 80, 160, 100, 120, 80, 20});
		this.setRowHeight(23);
		Dimension headerDim = this.getTableHeader().getPreferredSize();
		headerDim.height = 36;
		this.getTableHeader().setPreferredSize(headerDim);
		addKeyListener(new EnterSpaceKeyListener(this));
		addMouseListener(new DoubleClickMouseListener(this));
	}
	final void runSelectedAction() 
	{
		// Needs a selected row and a selected column other than the first model column; the action
		// comes from model column 6 of the selected row.
		if (this.getSelectedRow() >= 0 && this.convertColumnIndexToModel(this.getSelectedColumn())!=0) 
		{
			ImageCell imageCell=(ImageCell) this.getDataModel().getValueAt(getSelectedModelRow(), 6);
			if(imageCell!=null)
				imageCell.refresh();
		}
	}
	public void refreshModel()
	{
		this.setRowData(createModel());
		this.revalidate();
	}
	private static ResultTable createEmptyModel()
	{
		String[] columnLabels = {"<html><div align=center>Entrada<br>ou Saída</div></html>", "Valor", "Evento", "Envolvido", "<html><div align=center>Detalhe</div></html>","<html><div align=center>Data do<br>Evento</div></html>","" };
		// Each type lines up with the label at the same index and with the cell at that index in
		// buildRows.
		Class[] columnTyps= {java.sql.Date.class, Money.class, String.class, String.class, String.class,Date.class, ImageCell.class};

		Vector model = new Vector();
		return new ResultTable(columnLabels, columnTyps, model);
	}
	private ResultTable createModel()
	{
		ResultTable m=createEmptyModel();
		// Reuses the labels and types of the empty model so both models share one column
		// definition.
		return new ResultTable(m.getColumnLabels(),m.getColumnTypes(), buildRows());
	}
	private Vector buildRows()
	{
		Vector result =new Vector(entries.size());
		for(int i = 0; i < entries.size(); i++)
		{
			 CashFlowEntry rEntry = (CashFlowEntry)entries.get(i);
			 // Cell order must follow createEmptyModel, and createAction's result must be an
			 // ImageCell or null, because runSelectedAction casts it.
			 Object[] row =new Object[] {rEntry.getDate(),rEntry.getValue(),rEntry.getFlowTypeName(),rEntry.getInvolved(),rEntry.getLabel(),rEntry.getEventDate(), rEntry.createAction()};
			 result.add(row);
		}
		return result;
	}

	@Override
	public Money getIncomeTotal()
	{
		Money result=new Money(0L);
		for (int row = 0; row < this.getRowCount(); row++) 
		{
			// Column 1 is translated to its view index so the value column is found even after the
			// user moves columns. Null values count as zero and only positive ones are summed:
			// values 100, -40 and 0 give income 100, while getExpenseTotal gives -40 from the same
			// rows.
			Money income = (Money) getValueAt(row, this.convertColumnIndexToView(1));
			if (income == null) 
				income = new Money(0L);
			if(income.isPositive())
				result=result.plus(income);
		}
		return result;
	}
	@Override
	public Money getExpenseTotal()
	{
		Money result=new Money(0L);
		for (int row = 0; row < this.getRowCount(); row++) 
		{
			Money expense = (Money) getValueAt(row, this.convertColumnIndexToView(1));
			if (expense == null) 
				expense = new Money(0L);
			if(expense.isNegative())
				result=result.plus(expense);
		}
		return result;
	}
	@Override
	public void prepareCell(JComponent c, boolean isSelected, int row, int column) 
	{
		super.prepareCell(c, isSelected, row, column);
		if(isSelected) {
			c.setFont(c.getFont().deriveFont(Font.BOLD));
			c.setBorder(BorderFactory.createMatteBorder(1,0,1,0,Color.BLACK));
		}
		// A null date or a day after today counts as future; a row dated today does not.
		Date date=(Date)getValueAt(row,this.convertColumnIndexToView(0));
		boolean isFuture=(date==null || Uteis.truncateToDay(date).after(Uteis.getStartOfToday()));
		// Zero counts as income here, so a zero value is shown green; the column passed on is the
		// model index, so moved columns keep their colours.
		c.setBackground(chooseBackground(isFuture, ((Money)getValueAt(row, this.convertColumnIndexToView(1))).isPositiveOrZero(), isSelected, convertColumnIndexToModel(column)));
	}
	private Color chooseBackground(boolean isFuture, boolean isIncome, boolean selected, int column)
 {
		// Yellow applies only to model column 0 of a future row; every other cell takes green or
		// red from the sign.
		if (selected)
			return column == 0 && isFuture ? yellow : isIncome ? green : red;
		return column == 0 && isFuture ? lightYellow : isIncome ? lightGreen : lightRed;
	}
	@Override
	public JComponent getHeader() 
	{
		// ReportScrollPane adds this header's preferred height to the table's when sizing itself.
		return super.getTableHeader();
	}
}
