/*
 * Opens a sale from the booking dialog. It requires an open cash register and a non-blank client
 * field. It then saves the booking and, if the dialog holds a booking afterwards, switches to the
 * sales tab and looks up the matching order.
 */
package app.schedule;

import app.MainFrame;
import app.cashier.CashRegister;
import app.swing.MessageDialogs;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class OpenSaleListener implements ActionListener {

    final BookingDialog panel;

    OpenSaleListener(BookingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!CashRegister.hasOpenRegister()) {
            MessageDialogs.showMessage(MainFrame.mainFrame, "É preciso abrir o caixa antes de abrir vendas.\n"
                    + "Para abrir um caixa, acesse o menu \"Caixa -> Abrir Novo Caixa\".", "Mensagem", 1);
        } else {
            //criar comanda
            if (panel.clientField.getText2().trim().length() != 0) {
                panel.save();
                // booking is checked after save, so the tab switch happens only when the dialog
                // holds a booking after saving.
                if (panel.booking != null) {
                    int indexOfTab = MainFrame.tabs.indexOfTab("Comandas (Vendas)");
                    MainFrame.tabs.setSelectedIndex(indexOfTab);
                    // The order lookup is deferred with invokeLater so that it runs after the tab
                    // selection change has been processed.
                    SwingUtilities.invokeLater(new TabRefreshRunnable(this, indexOfTab));
                }
            } else {
                MessageDialogs.showMessage(MainFrame.mainFrame, "Só é possível abrir venda se preencher o campo Cliente.", "Mensagem", 1);
            }
        }
    }
}
