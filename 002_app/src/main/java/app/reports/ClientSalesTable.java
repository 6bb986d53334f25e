/*
 * Shows sales per client for a date range in a report grid. The headers and column types are fixed
 * before construction, the rows come from DaoCliProf, and the last column of each row becomes a
 * details cell. That cell reads the dates kept here when it opens its dialog. A mouse adapter
 * opens the dialog on a double-click, and column 4 is drawn by a renderer that calls styleCell.
 */
package app.reports;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.cells.ImageCell;
import app.grid.ReportTable;
import app.grid.ResultTable;
import app.customer2.DaoCliProf;
import uteis.Money;

public class ClientSalesTable extends ReportTable
{
	Date				startDate;
	Date				endDate;
	/**
	 * Background shared by every unselected cell that goes through styleCell.
	 */
	private final Color	rowBackground	= new Color(234, 242, 251);

	public ClientSalesTable(Date startDate, Date endDate)
	{
		// The header model comes from a static method because no instance method can be called
		// before super returns.
		super(getSelectionModel2(), true, 4, false, true);
		this.startDate = startDate;
		this.endDate = endDate;

		// This call has to come after the dates are assigned, because the query reads startDate
		// and endDate.
		getModel2();
		setColumnWidths(new int[] { 200, 100, 100, 100, 100, 100, 100, 20 });
		setRowHeight(23);
		// The 36-pixel header height leaves room for the two-line HTML captions.
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getPreferredSize().width, 36));
		DefaultTableCellRenderer dftableCellRendererM = new ClientSalesRenderer(this);
		dftableCellRendererM.setHorizontalAlignment(SwingConstants.RIGHT);
		getColumnModel().getColumn(4).setCellRenderer(dftableCellRendererM);

		addMouseListener(new ClientSalesMouseAdapter(this));
	}

	public void getModel2()
	{
		ResultTable reportProdutosPorProfissional = DaoCliProf.reportVendasPorCliente(startDate, endDate);
		if (reportProdutosPorProfissional != null)
		{
			reportProdutosPorProfissional.setColumnType(reportProdutosPorProfissional.getColumnCount() - 1, ImageCell.class);

			// the last column holds the row's id and is replaced by a details button
			for (int i = 0; i < reportProdutosPorProfissional.getRowCount(); i++)
			{
				int value = -1;

				try
				{
					// The id is read from column 7; a null or unparsable value leaves -1, so "42"
					// gives 42, while "abc" throws, is caught, and gives -1.
					if (reportProdutosPorProfissional.getFormattedValue(i, 7) != null)
						value = Integer.parseInt("" + reportProdutosPorProfissional.getFormattedValue(i, 7));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// The cell stores this table so that its dialog can use the same date range.
				reportProdutosPorProfissional.setValue(i, reportProdutosPorProfissional.getColumnCount() - 1, new ClientDetailsCell(this, (short) 10, value, "Detalhes", "ppp.png"));
			}
		}

		setRowData(reportProdutosPorProfissional);
		revalidate();
	}

	private static ResultTable getSelectionModel2()
	{
		String temp[] = new String[] { "Cliente", "<html><div align=center>Valor<br>Vendas</div></html>", "<html><div align=center>Custo<br>Produtos</div></html>", "Comissão", "<html><div align=center><b>Lucro<br>Bruto</b></div></html>", "<html><div align=center>Qtd Serv.<br>Vendidos</div></html>",
				"<html><div align=center>Qtd Prod.<br>Vendidos</div></html>", "" };

		Class tp[] = new Class[] { String.class, Money.class, Money.class, Money.class, Money.class, Integer.class, Integer.class, ImageCell.class};

		return new ResultTable(temp, tp, new Vector());
	}

	/**
	 * Turns line breaks into " - ", replacing "\n\n" before "\n" so that a blank line gives one
	 * separator and not two. The cell at the first selected row and column gets the highlight
	 * colour with white text when one is set. Other selected cells get the selection colours, and
	 * every other cell gets rowBackground.
	 */
	final void styleCell(JComponent comp, boolean isSelected, int row, int column)
	{
		if (comp instanceof JLabel)
			((JLabel) comp).setText(((JLabel) comp).getText().replace("<br>", " - ").replace("\n\n", " - ").replace("\n", " - "));

		if (isSelected && row == getSelectedRow() && column == getSelectedColumn() && getHighlightColor() != null)
		{
			comp.setBackground(getHighlightColor());
			comp.setForeground(Color.WHITE);
		}

		else if (isSelected)
		{
			comp.setBackground(getSelectionBackground());
			comp.setForeground(getSelectionForeground());
		}

		else
		{
			comp.setBackground(rowBackground);
			comp.setForeground(getForeground());
		}
	}
}
