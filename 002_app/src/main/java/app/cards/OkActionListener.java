package app.cards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import app.MainFrame;
import uteis.Money;

class OkActionListener implements ActionListener {//Ativa um listener de acordo com o okButton.

    final CardListPanel2 panel;//Declara um valor do pai.

    OkActionListener(CardListPanel2 panel) {
        this.panel = panel;
    }

    /**
     * Checks each row in order and stops at the first bad one, leaving the dialog open and the old
     * payments unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        Vector newPayments = new Vector();//Cria uma nova lista com todos os pagamentos.
        for (int index1 = 0; index1 < panel.rowCount(); index1++) {

            CardPaymentRow row = ((CardPaymentRow) panel.rowAt(index1));//Recebe a linha referente ao pagamento.

            if (row != null) {
                // The "0" prefix makes an empty field parse as zero instead of failing. For
                // example, "" becomes "0" and ",5" becomes "0,5".
                Money amount = new Money("0" + row.getAmountField().getText());

                if (amount.isInvalid()) {//Verifica se o valor é inválido.
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha os valores corretamente.", "Valor incorreto", JOptionPane.INFORMATION_MESSAGE);
                    row.getAmountField().requestFocus();//Adiciona o foco no local certo.
                    amount = null;//Limpa a variavel amount.
                    return;
                } else if (row.getSelectedBrandId() == -1 && row.getBrandCombo().getItemCount() > 1) {//Verifica se a bandeira foi selecionada.
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha a bandeira do cart\u00e3o.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                    row.getBrandCombo().requestFocus();//Adiciona o foco no local certo.
                    amount = null;
                    return;
                } else if (row.getAmountField().getText().trim().length() > 0 && amount.isPositive() && amount.divide(row.getInstallmentCount()).isZero()) {//Verifica se o valor dividido pelas parcelas resulta em zero.
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, "Quantidade de parcelas inv\u00e1lida para o valor informado de Cart\u00e3o de Cr\u00e9dito.\nAltere a quantidade de parcelas ou mude o valor.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
                    row.getAmountField().selectAll();//Seleciona todos os números do campo de valor.
                    row.getAmountField().requestFocus();//Atualiza no foco certo.
                    return;
                } else {

                    Vector rowPayments = row.buildPayments();

                    for (int index2 = 0; index2 < rowPayments.size(); index2++) {
                        newPayments.add(rowPayments.get(index2));
                    }
                }
            }
        }

        // The field is replaced only after every row passes validation.
        panel.payments = newPayments;//Atualiza os pagamentos.
        panel.close();//Fecha o panel.
    }
}
