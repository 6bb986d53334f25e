/*
 * Closes an open sale in a fixed order: resolve or create the client, save the payment session,
 * close the sale with its totals, recompute every item's commission, call deleteItemsNotIn with
 * the kept ids, and drop the open-sale record. Each failure reports through showFinalizeError,
 * except a failed session save, which just returns false.
 */
package app.sales;

import logging.ProgramLog;
import uteis.BooleanSource;
import uteis.Money;

class VendaCloseTask extends BooleanSource {
	final String clientName;
	final app.payment.PaymentSession session;
	final int cashRegisterId;
	final int openSaleId;
	final Money amount;
	final SalesPanel salesPanel;

	VendaCloseTask(SalesPanel salesPanel, String clientName, app.payment.PaymentSession session, int cashRegisterId, int openSaleId, Money amount) {
		this.salesPanel = salesPanel;
		this.clientName = clientName;
		this.session = session;
		this.cashRegisterId = cashRegisterId;
		this.openSaleId = openSaleId;
		this.amount = amount;
	}

	public boolean evaluate() {
		int clientId = app.customer2.DaoCliProf.findIdByNomeFormat(true, this.clientName);
		// A blank name keeps whatever id the lookup returned, while a non-blank name with no match
		// is inserted as a new client. An insert returning zero or less stops the task.
		if (clientId <= 0 && this.clientName.length() > 0) {
			clientId = app.customer2.DaoCliProf.insert(
					true,
					new app.customer2.Professional(true, this.clientName));
			if (clientId <= 0) {
				this.salesPanel.showFinalizeError("Não foi possível inserir o cliente no Banco de Dados.");
				return false;
			}
		}

		if (!this.session.saveChanges(this.cashRegisterId, this.openSaleId, clientId)) {
			return false;
		}

		try {
			// The grand total adds tips and change to the sale amount, while the amount itself
			// stays separate. For example, 100 + 10 + 5 gives 115, and the sale amount remains
			// 100.
			Money grandTotal = this.amount.plus(this.session.sumTips()).plus(
					this.session.getChangeAmount());
			if (SaleRepository.closeSale(this.openSaleId, clientId, this.amount,
					grandTotal)) {
				// Item ids are joined with commas, for example "3,7,12", and passed to
				// deleteItemsNotIn once for services and once for products.
				String serviceIds = "";
				String productIds = "";

				for (int i = 0; i < this.salesPanel.itemTable.getItemCount(); ++i) {
					SaleItem item = this.salesPanel.itemTable.getItemAt(i);
					// Every item's commission is recomputed against the sale amount.
					item.recalculateCommission(this.amount);
					SaleRepository.updateItem(item);
					if (item.isService()) {
						serviceIds = serviceIds
								+ (serviceIds.isEmpty() ? "" : ",") + item.getItemId();
					} else {
						productIds = productIds
								+ (productIds.isEmpty() ? "" : ",") + item.getItemId();
					}
				}

				SaleRepository.deleteItemsNotIn(true, serviceIds, this.openSaleId);
				SaleRepository.deleteItemsNotIn(false, productIds, this.openSaleId);

				this.salesPanel.refreshOpenList(null);
				this.salesPanel.refreshClosedList(null);

				// A negative result here fails the task even though the sale is already closed by
				// this point.
				int deleteResult = OpenSaleCustomerDao.deleteOpenSale(this.openSaleId);
				if (deleteResult >= 0) {
					this.salesPanel.reload();
					return true;
				}
				this.salesPanel.showFinalizeError("Exceção ao tentar deletar campos Comandas Abertas.");
				return false;
			}

			this.salesPanel.showFinalizeError("Erro ao tentar fechar a venda no Banco de Dados.");
			return false;
		} catch (Exception e) {
			ProgramLog.logException(e, "Erro ao encerrar venda");
			this.salesPanel.showFinalizeError(e.getMessage());
			return false;
		}
	}
}
