/*
 * Mouse handler for the wrong-date prompt. On release it rechecks the system clock. If the clock
 * passes, it clears the blocking frame and reruns the version check on the stored frame. If not,
 * it shows a Portuguese message again asking the user to correct the date and time zone, and then
 * reruns the version check anyway.
 */
package app;

import app.database.VariableStore;
import app.swing.MessageDialogs;
import uteis.NetworkClock;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

final class DateErrorListener extends MouseAdapter
{
    final JFrame frame;

    DateErrorListener(JFrame frame)
    {
        this.frame = frame;
    }

    public void mouseReleased(MouseEvent e)
    {
        // The local clock check comes first; the network clock is only consulted when it fails.
        if (VariableStore.checkSystemClock())
        {
            ExpirationGate.restoreFrame(null);
            ExpirationGate.checkVersion(frame);
        }
        else
        {
            Date networkDate = NetworkClock.getDate(true);
            // The network time is accepted when it is within two hours (7,200,000 ms) of the local
            // clock in either direction. For example, a local time of 10:00 against a network time
            // of 11:30 differs by 5,400,000 ms and passes. A null network date always fails.
            if (networkDate != null && Math.abs(networkDate.getTime() - Calendar.getInstance().getTimeInMillis()) <= 7200000L)
            {
                ExpirationGate.restoreFrame(null);
                ExpirationGate.checkVersion(frame);
            }
            else
            {
                // The build text is appended in small grey type at the foot of the message so
                // support can see the running version.
                String version = AppConfig.serverProcess.getBuildText();
                JLabel label = new JLabel("<html>&nbsp; O sistema ainda considera que a data do computador está errada.<br>" + "<br>&nbsp; Por favor, clique no relógio do Windows e confira o <b><u>dia</u></b>, o <b><u>mês</u></b> e o <b><u>ano</u></b>." + "<br>&nbsp; Caso não estejam corretos, corrija e tente abrir o Salao Prime novamente." + "<br><br>&nbsp; Confira também se o fuso horário está configurado com o <b><u>horário de Brasília</u></b>." + "<br>&nbsp; Se estiver tudo correto, pedimos que altere um segundo no relógio do Windows e" + "<br>&nbsp; clique Ok. Depois feche a mensagem do Salao Prime e tente abri-lo novamente." + "<br><br>&nbsp; Caso não dê certo, entre em contato através do e-mail: contato@salaoprime.example," + "<br>&nbsp; informando que ocorreu erro de data e hora. Informe também um telefone fixo com DDD." + "<br><br>&nbsp; <font size=2 color=#808080>Versão: " + version + "</font><br></html>");
                label.setFont(label.getFont().deriveFont(Font.PLAIN));
                MessageDialogs.showMessage(label, "Data do computador errada", JOptionPane.PLAIN_MESSAGE);
                // Unlike the accepted branches, this path leaves the blocking frame in place
                // before the version check runs.
                ExpirationGate.checkVersion(frame);
            }
        }
    }
}
