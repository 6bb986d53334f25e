/*
 * Shows a modal notice that the previous session ended abruptly and lists precautions. The shared
 * progress indicator is hidden while the dialog is open and shown again once it returns.
 */
package app;

import javax.swing.JOptionPane;

import app.swing.MessageDialogs;
import app.ui2.ProgressState;

final class AbruptShutdownNotice implements Runnable {

    @Override
    public void run() {

        ProgressState.setProgressVisible(false);

        // LogoMessagePanel renders the HTML, which fixes the text width at 500px, and paints a
        // logo over it. PLAIN_MESSAGE keeps the standard option-pane icon out of the dialog.
        MessageDialogs.showMessage(new LogoMessagePanel(this,
                "<html>"
                        + "<div width=500px style='font-weight: bold; font-family: arial; padding: 10px 15px 5px 15px; text-align: justify; font-size: 12pt;'>"
                        + "<div style='color: #DD0000; text-align: center; padding-bottom: 5px;'><font style='font-size: 22pt;'><b>Desligamento Abrupto Detectado</b></font></div>"
                        + "<br><p>"
                        + "O Salão Plus detectou que houve um desligamento abrupto do programa na última vez que ele "
                        + "foi usado. Isto deve ser evitado, pois pode corromper seu banco de dados. Para evitar que isto aconteça, tome as seguintes precauções:"
                        + "</p><ol>"
                        + "<li>Sempre feche o Salão Plus antes de desligar o Windows.<br><br></li>"
                        + "<li>Nunca desligue o computador direto pelo estabilizador ou tomada.<br><br></li>"
                        + "<li>Se você usa um notebook, mantenha-o sempre ligado na tomada enquanto usa o Salão Plus.<br></li>"
                        + "</ol></div></html>"), "Mensagem", JOptionPane.PLAIN_MESSAGE);

        // The indicator is restored once the modal dialog returns, whichever way the user closed
        // it.
        ProgressState.setProgressVisible(true);
    }
}
