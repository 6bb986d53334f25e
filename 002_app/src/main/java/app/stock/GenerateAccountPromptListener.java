/*
 * Shows a message explaining why a stock entry should generate a payable account, with two custom
 * buttons. If the user keeps the first choice, the dialog's yes radio button is selected again.
 * The HTML message is passed through Uteis.wrapText with 100 before it is shown.
 */
package app.stock;

import app.MainFrame;
import uteis.Uteis;

import javax.swing.JOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inner listener: explains the generate-account option
 */
class GenerateAccountPromptListener implements ActionListener {

    final StockMovementDialog dialog;

    GenerateAccountPromptListener(final StockMovementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The order of the labels matters: showOptionDialog returns the index of the clicked
        // label, and only index 0 is acted on below.
        final String[] options = {"<html><div align=center>Deixar marcado<br>como \"SIM\"</div></html>", 
                "<html><div align=center>Marcar como \"NÃO\".<br>Já cadastrei a Conta.</div></html>"};
        // The replace call applies only to the final literal, so the message ends with an extra
        // line break and a non-breaking space before its closing tag.
        final int answer = JOptionPane.showOptionDialog(MainFrame.mainFrame,
                Uteis.wrapText("<html>"
                        + "Quando se realiza uma entrada no estoque, é importante gerar uma "
                        + "Conta (a pagar ou já paga), pois, assim, o sistema contabilizará "
                        + "os valores gastos. Deste modo, os relatórios financeiros ficarão "
                        + "corretos. "
                        + "<br><br>"
                        + "Se você não cadastrar uma Conta, para o sistema será como se você não "
                        + "tivesse tido gastos para comprar o produto. Isto fará com que os "
                        + "relatórios finaceiros, como o Fluxo de Caixa, por exemplo, fiquem incorretos. "
                        + "<br><br>"
                        + "Sendo assim, é aconselhável deixar a opção \"Gerar Conta ou Pagamento\" "
                        + "marcada como SIM, a não ser que você já tenha cadastrado manualmente "
                        + "a Conta relacionada à aquisição dos produtos. "
                        + "</html>".replace("</html>", "<br>&nbsp;</html>"), 100), "Mensagem", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.INFORMATION_MESSAGE, null, options, null);
        // YES_OPTION equals 0, the first button. The second button (1) or closing the window
        // (CLOSED_OPTION, -1) changes nothing here.
        if (answer == JOptionPane.YES_OPTION) this.dialog.yesRadio.setSelected(true);
    }

}
