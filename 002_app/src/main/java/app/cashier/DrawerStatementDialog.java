/*
 * Builds the window that shows the drawer statement of one cash register. It loads the register
 * summary and its entries and wraps them in a StatementTable. Print, Excel and Ok buttons sit
 * below the table, and a header shows when the register was opened. The package-visible window,
 * table and header fields are what the helper listeners, the export task and the table sizer read.
 * Building the dialog checks no permission, but show() requires permission 24 before it displays
 * anything.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JPanel;

import accounttype.AccessControl;
import app.MainFrame;
import app.excel.ExcelMenuItem;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import uteis.Money;
import uteis.Uteis;

public class DrawerStatementDialog {
	/**
	 * The window is created at field initialisation, so it already exists when the constructor
	 * body hands "this" to the helper listeners.
	 */
	DraggableDialog window = new DraggableDialog(MainFrame.mainFrame, "Extrato da Gaveta");

	StatementTable table;

	private CashRegisterSummary cashRegister;

	TitledPanel header;

	public DrawerStatementDialog(int cashRegisterId) {
		// The same summary object supplies the entry list, the table, and the opening time printed
		// in the header.
		this.cashRegister = CashRegister.findById(cashRegisterId);

		Vector v = CashRegister.listEntries(cashRegister);

		table = new StatementTable(cashRegister, v);

		// The table fires "resize" when its size changes, and the listener repacks and recenters
		// the window to match.
		table.addPropertyChangeListener("resize", new DrawerResizeListener(this));

		// somar totais
		Money sumCash = new Money(0L);
		Money sumDue = new Money(0L);
		Money sumTransfer = new Money(0L);
		Money sumCard = new Money(0L);
		Money sumCheque = new Money(0L);
		Money sumVale = new Money(0L);
		for (int i = 0; i < v.size(); i++) {
			CashEntry e = (CashEntry) v.get(i);

			sumCash.add(e.getCashAmount());
			sumDue.add(e.getOtherAmount());
			sumTransfer.add(e.getTransferAmount());
			sumCard.add(e.getCardsAmount());
			sumCheque.add(e.getChequesAmount());
			sumVale.add(e.getValeAmount());
		}

		// DrawerTableSizer caps the table's scroll area by the table's own height, the main frame
		// height and the screen width.
		JPanel rsScrollPane = table.buildPanel(new DrawerTableSizer(this), new int[] { 3, 4, 5, 6, 7, 8 });

		JPanel tablePanel1 = new JPanel(new BorderLayout(0, 0));
		tablePanel1.add(rsScrollPane, BorderLayout.CENTER);
		tablePanel1.add(Box.createHorizontalStrut(10), BorderLayout.WEST);
		tablePanel1.add(Box.createHorizontalStrut(10), BorderLayout.EAST);
		tablePanel1.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);

		// botões
		GradientButton okButton = new GradientButton("Ok");
		GradientButton printButton = new GradientButton("Imprimir");
		printButton.addActionListener(new DrawerPrintListener(this));
		ExcelMenuItem excelButton = new ExcelMenuItem(new DrawerPrintTask(this));

		final JPanel panel2R = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel2R.add(printButton);
		panel2R.add(Box.createHorizontalStrut(10));
		panel2R.add(excelButton);
		panel2R.add(Box.createHorizontalStrut(10));

		final JPanel panel2L = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		// The strut takes the width of the right-hand button group, so panel2R must be filled
		// before this line. With BorderLayout the center region is the total width T minus that
		// width W, so the strut plus the Ok button, centered there, put the button's middle at
		// T/2. The Ok button is therefore centered across the whole dialog.
		panel2L.add(Box.createHorizontalStrut(panel2R.getPreferredSize().width));
		panel2L.add(okButton);

		JPanel panel2 = new JPanel(new BorderLayout(0, 0));
		panel2.add(panel2L, BorderLayout.CENTER);
		panel2.add(panel2R, BorderLayout.EAST);
		panel2.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);

		JPanel mainPanel = new JPanel(new BorderLayout());

		// painel com o título
		header = new TitledPanel("Extrato da Gaveta", "<html><div align=center>"
				+ "(Aberta em: " + Uteis.formatDateTimeShort(this.cashRegister.getOpenedAt())
				+ ")<br><br>"
				+ Uteis.wrapText(
						"O Extrato da Gaveta serve apenas para controlar a movimentação dos valores que entram e saem da gaveta, e verificar se os valores estão “batendo” quando for feito o fechamento do caixa. Ele não deve ser usado como controle financeiro.",
						118)
						.replace("\n", "<br>") + "</div></html>", new Font("Dialog", Font.BOLD, 22), new Font("Dialog",
						Font.PLAIN, 12), false);

		mainPanel.add(header, BorderLayout.NORTH);
		mainPanel.add(tablePanel1, BorderLayout.CENTER);
		mainPanel.add(panel2, BorderLayout.SOUTH);

		window.add(mainPanel);
		// The window is packed before it is centered, so the centering uses the final size.
		window.pack();
		window.setLocationRelativeTo(MainFrame.mainFrame);
		window.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);

		okButton.addActionListener(new DrawerCloseListener(this));
	}

	public void show() {

		if (!AccessControl.hasPermission(24, true))
			return;

		// close() runs after setVisible returns, so the window is disposed whether it was hidden
		// by Ok or by the title-bar close.
		window.setVisible(true); // blocking...

		close();
	}

	/**
	 * The Ok listener and show() both call this. Hiding and then disposing frees the window's
	 * native resources.
	 */
	final void close() {
		if (window != null) {
			window.setVisible(false);
			window.dispose();
		}
	}

}
