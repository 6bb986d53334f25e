/*
 * Shows the consolidated cash flow as a tree table with a date or event name column and Entrada,
 * Saída and Saldo columns. buildTree groups consecutive entries that share a date into one parent
 * row carrying their subtotals, with one child row per entry. The renderers installed by the
 * constructor label parent dates through formatDate using the consolidation code. The income and
 * expense totals for the report summary are read back from the rows at tree level 2.
 */
package app.cashflow;

import java.awt.Dimension;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import app.grid.ReportTreeTable;
import uteis.Money;
import uteis.Uteis;
import z.aephyr.swing.treetable.DefaultTreeTableCellRenderer;
import z.aephyr.swing.treetable.DefaultTreeTableNode;

public class TreeReport extends ReportTreeTable implements CellRendererHost
{
	private final static String[] headers= {"<html><div align=center>Entrada<br>ou Saída</div></html>",
										"Entrada",
										"Saída",
										"Saldo"};
	private final static Class[] columnTypes= {Date.class,Money.class,Money.class,Money.class};
	private final static SimpleDateFormat monthYear = new SimpleDateFormat("MM/yyyy");
	private final static SimpleDateFormat justYear =  new SimpleDateFormat("yyyy");
	public TreeReport(Vector dataRows,int treeGroup)
	{
		// The tree is built by a static method because it must exist before the superclass
		// constructor runs.
		super(buildTree(dataRows),headers,columnTypes);
		DefaultTreeTableCellRenderer amountRenderer =new TreeAmountRenderer(this);
		amountRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTreeTableCellRenderer dateRenderer =new TreeDateRenderer(this,treeGroup);
		dateRenderer.setHorizontalAlignment(SwingConstants.LEFT);
		// Column 3 (Saldo) is given no renderer here, so TreeAmountRenderer does not blank its
		// zero values.
		this.getColumnModel().getColumn(0).setCellRenderer(dateRenderer);
		this.getColumnModel().getColumn(1).setCellRenderer(amountRenderer);
		this.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
		setColumnPreferredWidths(new int[]{220,80,80,80});
		this.setRowHeight(23);
		Dimension headerDimension = this.getTableHeader().getPreferredSize();
		headerDimension.height = 36;
		this.getTableHeader().setPreferredSize(headerDimension);
	}
	/**
	 * treeGroup is the consolidation index from the report's combo box; codes outside 0 to 6 give
	 * null.
	 */
	String formatDate(java.util.Date date, int treeGroup) {
			if (treeGroup == 0 || treeGroup == 1)
				return Uteis.formatDate(date);
			else if (treeGroup == 2) { // Semanal
				// Weekly labels add six days to the group date, so a week starting on the 1st ends
				// on the 7th.
				Calendar end = Calendar.getInstance();
				end.setTime(date);
				end.add(Calendar.DATE, 6);
				return Uteis.formatDate(date) + " - "+ Uteis.formatDate(end.getTime());
			} else if (treeGroup == 3) // Mensal
				return monthYear.format(date);
			else if (treeGroup == 4) { // Trimestral
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Month is zero-based: month index 7 gives 7 / 3 + 1 = 3, shown as "3º tri."
				// followed by the year.
				return (cal.get(Calendar.MONTH) / 3 + 1) + "º tri. "+ cal.get(Calendar.YEAR);
			} else if (treeGroup == 5) // Anual
				return justYear.format(date);
			else if (treeGroup == 6) // Total
				return "Todo o período";
			else
				return null;
		}
	private static DefaultTreeTableNode buildTree(Vector dataRows)
	{
		// The root holds an empty row of four cells; only its children carry data.
		DefaultTreeTableNode ttRoot=new DefaultTreeTableNode(new Object[columnTypes.length]);
		Timestamp stamp=null;
		DefaultTreeTableNode currentParent=null;
		Money income=new Money(0L);
		Money expense=new Money(0L);
		Money value=new Money(0L);
		for(int i=0;i<dataRows.size();i++)
		{
			CashFlowEntry rEntry2 =(CashFlowEntry)dataRows.get(i);
			// Entries must arrive sorted by date: a new group starts whenever the date differs
			// from the previous entry's, so a date that appears again later would form a second
			// group.
			if(stamp==null || stamp.equals(rEntry2.getDate())==false)
			{
				if(currentParent!=null)
				{
					currentParent.setValueAt(stamp, 0);
					currentParent.setValueAt(income, 1);
					currentParent.setValueAt(expense, 2);
					currentParent.setValueAt(value, 3);
					ttRoot.add(currentParent);
				}
				// The parent is created with a placeholder date; its real date and totals are
				// written when the group closes.
				currentParent=new DefaultTreeTableNode(new Object[]{stamp,new Money(0L),new Money(0L),new Money(0L)});
				income=new Money(0L);
				expense=new Money(0L);
				value=new Money(0L);
				stamp=rEntry2.getDate();
			}
			if(currentParent!=null)
			{
				// add is called on the group's own Money objects without reassignment, so the
				// running sums live in those objects; that is why fresh ones are created whenever
				// a group starts.
				income.add(rEntry2.getIncome());
				expense.add(rEntry2.getExpense());
				value.add(rEntry2.getValue());
				currentParent.add(new DefaultTreeTableNode(new Object[]{rEntry2.getFlowTypeName(),rEntry2.getIncome(),rEntry2.getExpense(),rEntry2.getValue()}));
			}
		}
		// The loop closes a group only when a new date arrives, so the last group is closed here.
		// Entries dated A, A, B give parent A with two children and summed totals, then parent B
		// with one child; no entries give a root with no children.
		if(currentParent!=null)
		{
			currentParent.setValueAt(stamp, 0);
			currentParent.setValueAt(income, 1);
			currentParent.setValueAt(expense, 2);
			currentParent.setValueAt(value, 3);
			ttRoot.add(currentParent);
		}
		return ttRoot;
	}
	@Override
	public Money getIncomeTotal()
	{
		Money result=new Money(0L);
		for (int row = 0; row < this.getRowCount(); row++) 
		{
			// Only level-2 rows are summed, so each amount is taken from one level of the tree and
			// not again from the subtotal built from it.
			if(this.getLevelForRow(row)!=2)
				continue;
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
			if(this.getLevelForRow(row)!=2)
				continue;
			// Expenses are read from the Saída column here, whereas ReportTable reads both totals
			// from its single value column.
			Money expense = (Money) getValueAt(row, this.convertColumnIndexToView(2));
			if (expense == null) 
				expense = new Money(0L);
			if(expense.isNegative())
				result=result.plus(expense);
		}
		return result;
	}
	@Override
	public JComponent getHeader() 
	{
		return super.getTableHeader();
	}
}
