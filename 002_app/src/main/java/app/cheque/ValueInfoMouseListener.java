/*
 * Attached to the read-only value field of a ChequeRowPanel. Each mouse press opens an information
 * dialog that shows the cheque's stored value and why it cannot be edited. The cheque and the
 * currency symbol are captured when the row is built, so the value shown is not reloaded
 * afterwards.
 */
package app.cheque;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import app.MainFrame;

/**
 * Valor nao pode ser alterado, pois o cheque está vinculado a
 * mais de uma venda
 */
class ValueInfoMouseListener extends MouseAdapter {

	final String currencySymbol;
	final Cheque cheque;
	final ChequeRowPanel row;
	
	ValueInfoMouseListener(ChequeRowPanel row, String currencySymbol, Cheque cheque) {
		super();
		this.row = row;
		this.currencySymbol = currencySymbol;
		this.cheque = cheque;
	}

	public void mousePressed(MouseEvent e) {
		// The symbol is joined directly to Money's string form with no space, unlike
		// SelectedTotalUpdater, which puts a space between them.
		JOptionPane.showMessageDialog(MainFrame.mainFrame, "<html><b>&nbsp Valor real do cheque: " + currencySymbol + cheque.getValor() + "</b><br><br>Não é possível alterar o valor do cheque, pois ele está vinculado a mais de<br>uma venda. Isto acontece, por exemplo, quando se paga uma dívida<br>juntamente com uma venda.<br><br>Caso deseje, você poderá substituir o cheque por outra forma<br>de pagamento através do menu: Caixa -> Negociar Cheque.</html>", "Mensagem",
				JOptionPane.INFORMATION_MESSAGE);
	}
	
}
