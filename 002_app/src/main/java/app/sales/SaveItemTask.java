/*
 * Replaces a sale item whose type changed between service and product by deleting the original row
 * and inserting the new one. If the insert fails, it reinserts the original and stores its new id
 * so the sale keeps an item. evaluate returns true only when the replacement was stored.
 */
package app.sales;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.BooleanSource;

final class SaveItemTask extends BooleanSource {
	
	final SaleItem item;
	final ConfirmItemListener parent;
	
	
	SaveItemTask(final ConfirmItemListener empty, final SaleItem wrapper) {
		parent = empty;
		item = wrapper;
	}
	
	@Override
	public boolean evaluate() {
		// deleteItem must report at least one removed row before anything is inserted.
		if(SaleRepository.deleteItem(parent.owner.item) > 0) {
			final int i = SaleRepository.insertItem(item);
			if (i > 0) {
				item.setItemId(i);
				parent.owner.result = item;
				return true;
			} else {
				// Puts the original row back so the sale keeps its item.
				final int restored = SaleRepository.insertItem(parent.owner.item);
				if (restored > 0) {
					parent.owner.item.setItemId(restored);
				}
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "Erro: Não foi possível substituir o item de venda.", 
				"Erro", JOptionPane.ERROR_MESSAGE);
				parent.owner.result = null;
			} 
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Erro: Não foi possível substituir o item de venda.", 
			"Erro", JOptionPane.ERROR_MESSAGE);
			parent.owner.result = null;
		}
		return false;
	}
}
