/*
 * Handles the addition button. It first checks that the visible name field matches a catalog item,
 * then opens a DiscountDialog seeded with the current addition text and writes the chosen value
 * back into the addition field. A flagged or zero result clears and hides the field. Any accepted
 * result then refreshes the panel summary and layout.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;

final class AdditionListener implements ActionListener {
	
	
	final SaleItemPanel owner;
	
	
	AdditionListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev) {
		owner.additionField.setCaretPosition(0);
		final String serviceName = (owner.serviceRadio.isSelected()? owner.serviceCombo : owner.productCombo).getText2();
		// An empty name skips the catalog lookup, so ci stays null and the message below is shown.
		final CatalogItem ci = (serviceName.length() > 0)? CatalogDao.findByFormattedName(owner.serviceRadio.isSelected(), serviceName) : null;
		if(ci == null) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, 
				"Selecione um serviço ou produto válido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		final String additionText = owner.additionField.getText().trim();
		
		final PercentValue vd = new DiscountDialog(MainFrame.mainFrame, false, false, additionText, false).showDialog();
		
		if(vd != null) {
			if(vd.isFlag() || vd.isZero()) {
				owner.additionField.setText("");
				owner.additionField.setVisible(false);
			} else {
				owner.additionField.setText(vd + "");
				owner.additionField.setVisible(true);
			}
			
			owner.updateSummary();
			owner.revalidate();	
		}
		owner.additionField.setCaretPosition(0);
		owner.okButton.requestFocus();
	}
}
