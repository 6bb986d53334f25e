/*
 * Saves the item when Ok is pressed. It resolves the catalog id from whichever name field is
 * visible and, for services, checks that the chosen professional has the skill. It then builds a
 * SaleItem from the panel's draft values and either inserts it, updates it, or hands a
 * service/product swap to SaveItemTask. On success owner.result holds the saved item, and on a
 * save error it is null. The dialog is hidden after any save attempt, but stays open when the name
 * is invalid or the skill check fails.
 */
package app.sales;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.catalog.CatalogDao;
import app.customer2.DaoCliProf;
import app.database.PostgresServer;

final class ConfirmItemListener implements ActionListener {
	
	final SaleItemPanel owner;
	
	
	ConfirmItemListener(final SaleItemPanel empty) {
		owner = empty;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev) {
		// With no item or no positive sale id there is nothing to save against, so the dialog just
		// hides and result stays as it was.
		if(owner.item == null || owner.item.getSaleId() <= 0) {
			owner.dialog.setVisible(false);
			return;
		}
		final CashSession draft = owner.buildDiscount();
		final int serviceId;
		
		if (owner.serviceRadio.isSelected()) {
			// An empty or null name gives -1, which routes to the invalid-selection message at the
			// end.
			serviceId = (owner.serviceCombo.getText2() != null &&owner.serviceCombo.getText2().length() > 0) ? CatalogDao.findIdByName(true,owner.serviceCombo.getText2()) : -1; 
		} else {
			serviceId = (owner.productCombo.getText2() != null &&owner.productCombo.getText2().length() > 0) ? CatalogDao.findIdByName(false,owner.productCombo.getText2()) : -1; 
		}
		if (serviceId != -1) {
			// -1 means no professional is selected, and the skill check is then skipped because it
			// runs only for a positive id.
			final int professionalId = owner.itemCombo.getSelectedEntry() != null? owner.itemCombo.getSelectedEntry().getId() : -1;
			if (owner.serviceRadio.isSelected()) { 
				if (professionalId > 0 && !DaoCliProf.hasServico(professionalId, serviceId)) {
					
					JOptionPane.showMessageDialog(MainFrame.mainFrame, "O profissional selecionado não tem a habilidade para executar este serviço." +
							"\nEscolha outro serviço ou altere as habilidades do profissional no menu" +
							"\nCadastros -> Profissionais -> Aba Habilidades.", 
					"Mensagem", JOptionPane.INFORMATION_MESSAGE);
					(owner.serviceRadio.isSelected()?owner.serviceCombo:owner.productCombo).getTextField().requestFocus();
					return;
				}
			}
			// The original item and sale ids are kept. An item id of zero or below means no stored
			// row yet, which chooses insert over update below.
			final SaleItem newItem = new SaleItem(
					owner.item.getItemId(),
					owner.item.getSaleId(),
					draft.isService(),
					serviceId,
					owner.itemCombo.getSelectedEntry() != null? owner.itemCombo.getSelectedEntry().getId() : -1,
					draft.getQuantity(),
					draft.isPercentDiscount(),
					draft.getDiscountPercent(),
					draft.getFixedDiscount(),
					draft.getSurcharge(),
					owner.saleDate
			);
			
			if (newItem.getItemId() <= 0) {
				// insertItem returns the new row id, positive on success; it is copied into the
				// item before the item becomes the result.
				final int i = SaleRepository.insertItem(newItem);
				if (i > 0) {
					newItem.setItemId(i);
					owner.result = newItem;
				} else {
					JOptionPane.showMessageDialog(MainFrame.mainFrame, "Erro: Não foi possível inserir o item de venda.", 
					"Erro", JOptionPane.ERROR_MESSAGE);
					owner.result = null;
				}
			} else {
				// When the type is unchanged, a plain update is done.
				if (draft.isService() == owner.item.isService()) {
					if(SaleRepository.updateItem(newItem) <= 0) {
						JOptionPane.showMessageDialog(MainFrame.mainFrame, "Erro: Não foi possível alterar o item de venda.", 
						"Erro", JOptionPane.ERROR_MESSAGE);
						owner.result = null;
					} else {
						owner.result = newItem;
					}
				} else {
					// troca entre serviço e produto: remove o item antigo e insere o novo
				    PostgresServer.executeBooleanOperation(true, new SaveItemTask(this, newItem));
				}
			}
			// Hidden even after an error message, so showDialog returns with result null in that
			// case.
			owner.dialog.setVisible(false);
		} else {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione um serviço ou produto válido.", 
			"Mensagem", JOptionPane.INFORMATION_MESSAGE);
			(owner.serviceRadio.isSelected()?owner.serviceCombo:owner.productCombo).getTextField().requestFocus();
		}
	}
}
