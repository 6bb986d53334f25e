/*
 * Handles the discount button. It looks up the catalog item named in the visible field and takes
 * the larger of its current maximum discount and the one in force on the sale date. It refuses
 * when that maximum is zero or less, and otherwise opens a DiscountDialog bounded by that maximum
 * and the sale price. The chosen value is written back to the discount field, which is hidden when
 * the result is flagged or zero.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import uteis.Money;

final class DiscountListener implements ActionListener {
	
	
	final SaleItemPanel owner;

	
	DiscountListener(final SaleItemPanel wrapper) {
		owner = wrapper;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev) {
		owner.discountField.setCaretPosition(0);
		int maxDiscount = 0;
		Money salePrice = null;
		
		final boolean service = owner.serviceRadio.isSelected();
		String entity = service ? "serviço" : "produto";
		final String Entity = service ? "Serviço" : "Produto";
		
		final String getTextCatalog = (service ? owner.serviceCombo : owner.productCombo).getText2();
		
		CatalogItem product = (getTextCatalog.length() > 0) ? CatalogDao.findByFormattedName(service, getTextCatalog) : null;
		
		if (product != null) {
			CatalogItem dateProduct = CatalogDao.findByIdAtDate(service, product.getId(), owner.saleDate);
			if(product != null) {
				// Example: a current maximum of 10 and a sale-date maximum of 15 give 15. With no
				// sale-date record, the current maximum alone is used.
				maxDiscount = dateProduct != null ? Math.max(product.getMaxDiscount(), dateProduct.getMaxDiscount()) : product.getMaxDiscount();
				salePrice = product.getSalePrice();	
				
				if(maxDiscount <= 0) {
	
						JOptionPane.showMessageDialog(MainFrame.mainFrame, 
								"<html>O " + entity + " selecionado não permite desconto." +
								"<br><br><font size=2 color=#656565>Obs.: Pode-se alterar o desconto máximo do " + entity + " no menu: Cadastros -> " + Entity + "s</font></html>", 
					"Desconto não permitido", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
	
			final String discountText = owner.discountField.getText().trim();
			
			final DiscountDialog dlg;
				// A '%' in the current text opens the dialog in percent mode and other non-empty
				// text opens it in value mode; an empty field opens percent mode with no initial
				// text.
				if(discountText.contains("%")) {
					dlg = new DiscountDialog(MainFrame.mainFrame, true, true, discountText, maxDiscount, salePrice);
				} else if(discountText.length() > 0) {
					dlg = new DiscountDialog(MainFrame.mainFrame, true, false, discountText, maxDiscount, salePrice);
				} else {
					dlg = new DiscountDialog(MainFrame.mainFrame, true, true, null, maxDiscount, salePrice);
				}
			final PercentValue vd = dlg.showDialog();
			
			if(vd != null) {
				if(vd.isFlag() || vd.isZero()) {
					owner.discountField.setText("");
					owner.discountField.setVisible(false);
				} else {
					owner.discountField.setText(vd + "");
					owner.discountField.setVisible(true);
				}
	
				owner.updateSummary();
				owner.revalidate();
			}
			owner.discountField.setCaretPosition(0);
			owner.okButton.requestFocus();
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, 
				"Selecione um serviço ou produto válido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			
		}
	}
}
