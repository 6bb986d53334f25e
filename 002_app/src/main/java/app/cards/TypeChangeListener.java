/*
 * Shows or hides the credit and debit fields of a CardPanel according to the selected operation
 * type, then signals that the layout changed.
 */
package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeChangeListener implements ActionListener {

    //Declara o painel do cartão.
    final CardPanel cardPanel;

    TypeChangeListener(CardPanel cardPanel) {
        this.cardPanel = cardPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        // Index 0 shows both groups, 1 only credit, 2 only debit; any other index hides both.
        int cardType = cardPanel.operationTypeCombo.getSelectedIndex();
        boolean creditTabVisible = cardType == 0 || cardType == 1;
        boolean debitTabVisible = cardType == 0 || cardType == 2;
        cardPanel.creditRateLabel.setVisible(creditTabVisible);
        cardPanel.installmentRateLabel.setVisible(creditTabVisible);
        cardPanel.creditTermLabel.setVisible(creditTabVisible);
        // The settlement label and days panel appear only for credit with term index 1; for
        // example, type 1 with term 0 hides them.
        cardPanel.creditSettlementLabel.setVisible(creditTabVisible && cardPanel.creditTermCombo.getSelectedIndex() == 1);
        cardPanel.maxInstallmentsLabel.setVisible(creditTabVisible);
        cardPanel.debitRateLabel.setVisible(debitTabVisible);
        cardPanel.debitSettlementLabel.setVisible(debitTabVisible);
        cardPanel.creditRatePanel.setVisible(creditTabVisible);
        cardPanel.creditInstallmentRatePanel.setVisible(creditTabVisible);
        cardPanel.creditTermPanel.setVisible(creditTabVisible);
        cardPanel.creditDaysPanel.setVisible(creditTabVisible && cardPanel.creditTermCombo.getSelectedIndex() == 1);
        cardPanel.maxInstallmentsPanel.setVisible(creditTabVisible);
        cardPanel.debitRatePanel.setVisible(debitTabVisible);
        cardPanel.debitDaysPanel.setVisible(debitTabVisible);
        cardPanel.revalidate();
        // CardDialog registers ResizeListener for this property on its editor, which repacks and
        // recenters the dialog for the new field set.
        cardPanel.firePropertyChange("redimensionou", false, true);
    }
}
