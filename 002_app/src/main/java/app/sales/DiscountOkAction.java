/*
 * Checks the discount entered in DiscountDialog against the item's maximum before confirming. With
 * no item price it confirms at once, and with a maximum of zero or less it refuses and closes
 * unconfirmed. Otherwise it compares the percent to the maximum, or the amount to that share of
 * the price. It then either confirms or shows the limit and leaves the dialog open.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormatSymbols;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.Money;

class DiscountOkAction implements ActionListener {

	final Money itemPrice;
	final int maxDiscount;
	final DiscountDialog dialog;

	DiscountOkAction(DiscountDialog dialog, Money itemPrice, int maxDiscount) {
		this.dialog = dialog;
		this.itemPrice = itemPrice;
		this.maxDiscount = maxDiscount;
	}

	public void actionPerformed(ActionEvent event) {
		if (this.itemPrice == null) {
			this.dialog.confirmed = true;
			this.dialog.close();
		} else if (this.maxDiscount > 0) {
			boolean withinLimit;

			try {
				if (this.dialog.percentRadio.isSelected()) {
					// The "0" prefix makes an empty field parse as 0 instead of throwing: ""
					// becomes "0", and "15" becomes "015", which is 15.
					withinLimit = Integer.parseInt("0" + this.dialog.percentField.getText()) <= this.maxDiscount;
					if (withinLimit) {
						this.dialog.confirmed = true;
						this.dialog.close();
					} else {
						JOptionPane.showMessageDialog(MainFrame.mainFrame, "<html>O desconto máximo permitido para este item é de " + this.maxDiscount + "%.<br><br><font size=2 color=#656565>Obs.: Pode-se alterar o desconto máximo através dos menus:<br>Cadastros -> Serviços &nbsp ou &nbsp Cadastros -> Produtos </font></html>", "Desconto máximo excedido", JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					Money entered = new Money(this.dialog.valueField.getText());
					// For example, a price of 80,00 with maxDiscount 25 gives 80,00 × 0.25 =
					// 20,00, so 20,00 passes and 20,01 is refused.
					Money maxValue = this.itemPrice.multiply((double)this.maxDiscount / 100.0D);
					withinLimit = entered.isLessOrEqualTo(maxValue);
					if (withinLimit) {
						this.dialog.confirmed = true;
						this.dialog.close();
					} else {
						String currencySymbol = DecimalFormatSymbols.getInstance().getCurrencySymbol();
						JOptionPane.showMessageDialog(MainFrame.mainFrame, "<html>O desconto máximo permitido para este item é de " + this.maxDiscount + "%, ou seja, " + currencySymbol + maxValue + "<br><br><font size=2 color=#656565>Obs.: Pode-se alterar o desconto máximo através dos menus:<br>Cadastros -> Serviços &nbsp ou &nbsp Cadastros -> Produtos </font></html>", "Desconto máximo excedido", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.dialog.confirmed = false;
				this.dialog.close();
			}
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não é permitido dar desconto neste item.", "Desconto não permitido", JOptionPane.INFORMATION_MESSAGE);
			this.dialog.confirmed = false;
			this.dialog.close();
		}

	}
}
