/*
 * Gates use of the program on the system clock and on a stored expiration date. checkVersion runs
 * the clock check first, then compares today with VariableStore's expiration date and allows a
 * 10-day grace period, after which only exiting or rechecking is offered. When a check passes, a
 * RefreshTask thread starts and the parent frame is restored. A clock error instead goes through
 * showBlockingWindow, which swaps the parent for a separate window until restoreFrame disposes it.
 * The static blockingFrame is also read by CloseTask.
 */
package app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import app.database.PostgresServer;
import app.database.VariableStore;
import app.swing.GradientButton;
import app.swing.MessageDialogs;
import app.ui2.ProgressState;
import uteis.LibraryDataStore;
import uteis.SingleInstanceLock;
import uteis.Uteis;

public class ExpirationGate {
   public static boolean notValid = false;
   /**
    * Holds the single blocking window, or null when none is shown. restoreFrame nulls it after
    * disposing it.
    */
   static JFrame blockingFrame;

   /**
    * Does nothing while a blocking window is already visible, so repeated clock errors do not
    * stack windows and the first panel stays.
    */
   private static void showBlockingWindow(JPanel contentPane, JFrame parentFrame) {
      if (blockingFrame == null || !blockingFrame.isVisible()) {
         if (parentFrame != null) {
            parentFrame.setEnabled(false);
         }

         blockingFrame = new JFrame("Agenda Prime");
         ImageIcon iconImage = new ImageIcon(Uteis.findResourceUrl("imagens/logo.png"));
         blockingFrame.setIconImage(iconImage.getImage());
         blockingFrame.setResizable(false);
         blockingFrame.add(contentPane);
         // 0 is DO_NOTHING_ON_CLOSE, so closing the window acts only through ExitOnCloseListener,
         // which ends the program.
         blockingFrame.setDefaultCloseOperation(0);
         blockingFrame.addWindowListener(new ExitOnCloseListener());
         blockingFrame.setExtendedState(0);
         blockingFrame.pack();
         blockingFrame.setLocationRelativeTo(null);
         blockingFrame.setVisible(true);
         blockingFrame.requestFocus();
         // The parent is hidden only after the blocking window is visible, so a window stays on
         // screen throughout.
         if (parentFrame != null) {
            parentFrame.setVisible(false);
         }
      }
   }

   /**
    * Works whether or not a blocking window exists. The parent is re-enabled, maximized (extended
    * state 6 is MAXIMIZED_BOTH), shown, focused and given Updater.showUpdateMessage(false).
    */
   static void restoreFrame(JFrame parentFrame) {
      if (blockingFrame != null) {
         blockingFrame.setVisible(false);
         blockingFrame.dispose();
         blockingFrame = null;
      }

      if (parentFrame != null) {
         parentFrame.setEnabled(true);
         parentFrame.setExtendedState(6);
         parentFrame.setVisible(true);
         parentFrame.requestFocus();
         Updater.showUpdateMessage(false);
      }

   }

   public static void checkVersion(JFrame parentFrame) {
      ProgressState.setTitle("Testando Versão");
      ProgressState.setStatus("Testando Versão. Por favor, aguarde...");
      // A failing clock takes precedence: the expiration date is not checked, and no RefreshTask
      // starts until the clock passes.
      if (!VariableStore.checkSystemClock()) {
         showClockError(parentFrame);
      } else {
         Calendar today = Uteis.setStartOfDay(Calendar.getInstance());
         Date expirationDate = VariableStore.getExpirationDate();
         Calendar expiration = Calendar.getInstance();
         if (expirationDate != null) {
            expiration.setTime(expirationDate);
         }

         // The program counts as expired when no date is stored or when today is on or after the
         // stored date. With no date, daysLeft stays -1, so only the exit and recheck choices
         // appear.
         if (expirationDate == null || today.after(expiration) || today.equals(expiration)) {
            // Grace period of 10 days after the expiration date
            int daysLeft = -1;
            today.getTime();
            if (expirationDate != null) {
               // Integer division truncates to whole days. Example: an expiration 3 days before
               // today at the same time of day gives 3, so daysLeft is 7. Ten or more elapsed days
               // give 0 or less.
               long daysLeftLong = Math.round(Math.floor((double)((today.getTime().getTime() - expirationDate.getTime()) / 86400000L)));
               daysLeft = 10 - (int)daysLeftLong;
            }

            String server = daysLeft > 0 ? "Continuar usando o programa" : "Sair do Programa";
            String[] options = new String[]{server, "Já instalei a nova versão"};
            // -1 and -1 are DEFAULT_OPTION and PLAIN_MESSAGE. Closing the dialog returns -1.
            int selected = JOptionPane.showOptionDialog(MessageDialogs.getOwnerFrame(), buildUpdatePanel(daysLeft), "Mensagem", -1, -1, null, options, null);
            // The program continues only when option 0 is chosen while days remain. Option 1
            // reruns the whole check recursively, which reads the stored date again. Any other
            // result exits, including closing the dialog with days left. The exit sets
            // shuttingDown before stopping the server, then releases the instance lock and flushes
            // LibraryDataStore.
            if (selected != 0 || daysLeft <= 0) {
               if (selected == 1) {
                  checkVersion(parentFrame);
               } else {
                  PostgresServer.shuttingDown = true;
                  PostgresServer.stopServidorPostgres();
                  SingleInstanceLock.releaseLock();
                  LibraryDataStore.flush();
                  System.exit(0);
               }
            } else {
               startThread();
               restoreFrame(parentFrame);
            }
         } else {
            startThread();
            restoreFrame(parentFrame);
         }
      }

   }

   /**
    * Shows the blocking error only when the clock check fails. Unlike checkVersion, it neither
    * restores the frame nor starts a RefreshTask on success.
    */
   public static void checkSystemClock(JFrame parentFrame) {
      if (!VariableStore.checkSystemClock()) {
         showClockError(parentFrame);
      }

   }

   /**
    * ClockChangeMonitor calls this once ten minutes have passed since
    * BackgroundTasks.lastCheckTime.
    */
   public static void refreshLicense() {
      VariableStore.checkClockAgainstInternet();
   }

   public static void showClockError(JFrame parentFrame) {
      JPanel blockingPanel = new JPanel(new BorderLayout(15, 15));
      JPanel messagePanel = new JPanel(new BorderLayout(5, 10));
      JLabel message1 = new JLabel("<html>O sistema detectou que a data do computador está errada.<br>Por favor, corrija e clique em Ok.<br>(Obs.: Para corrigir clique no relógio do Windows)</html>");
      JLabel message2 = new JLabel("<html><br>Caso a data esteja correta ou o procedimento acima não funcione,<br>entre em contato através do e-mail: contato@agendaprime.example</html>");
      GradientButton okButton = new GradientButton("Ok");
      // Both buttons use mouse listeners. The Ok listener is bound to parentFrame, so it can act
      // on the frame that showBlockingWindow hid.
      okButton.addMouseListener(new DateErrorListener(parentFrame));
      messagePanel.add(message1, "North");
      messagePanel.add(okButton, "Center");
      messagePanel.add(message2, "South");
      blockingPanel.add(messagePanel, "Center");
      GradientButton closeButton = new GradientButton("Sair do Sistema");
      closeButton.addMouseListener(new ExitListener());
      blockingPanel.add(closeButton, "South");
      // The border uses the panel's own background color, so it adds 10 px of padding around the
      // panel.
      blockingPanel.setBorder(new LineBorder(blockingPanel.getBackground(), 10));
      showBlockingWindow(blockingPanel, parentFrame);
   }

   private static JPanel buildUpdatePanel(int daysLeft) {
      JPanel updatePanel = new JPanel(new BorderLayout(0, 0));
      // The heading adds " obrigatória" when fewer than 5 days remain, which includes the expired
      // and no-date cases where daysLeft is at most 0.
      JLabel main_label = new JLabel("<html><div width=700 style='text-align: justify;'><font color=#203099 size=5 style='line-height: 150%;'><b><center>Atualização" + (daysLeft < 5 ? " obrigatória" : "") + " de versão</center></b></font><br><br>Você precisa baixar e instalar a nova versão.<br><br>Todos os dados serão mantidos. Você não perderá nada.<br><br><b>Proceda da seguinte maneira:</b><ol><li>Utilize um computador que tenha internet (Ex: uma lan house) e baixe a nova versão do Agenda Prime. Para isto, basta acessar o site www.agendaprime.example e clicar no botão \"Teste Grátis\".</li><li>Copie o instalador baixado para um pendrive (Observação: o nome do instalador é \"instalador-agenda-prime\", podendo conter um número na frente e a extensão EXE)</li><li>Leve o pendrive para o salão e espete-o no computador onde a mensagem do Agenda Prime está aparecendo.</li><li>Feche esta e quaisquer outras mensagens do programa Agenda Prime, se houver. (Isto é importante)</li><li>Copie o instalador do pendrive para a área de trabalho.</li><li>Execute o instalador que está na área de trabalho.</li><li>Se aparecer alguma mensagem pedindo permissão ou informando que pode haver risco, opte por executar.</li><li>Proceda com a instalação do Agenda Prime até terminar.</li><li>O programa deverá abrir sem apresentar a mensagem.</li></ol>Se tiver dificuldades, por favor, entre em contato através do e-mail contato@agendaprime.example ou através do formulário de contato em nosso site. O suporte é gratuito.<br><br>Observação: Se você já instalou a nova versão e esta mensagem continua aparecendo, confira se o dia, o mês e o ano estão corretos no relógio do Windows.</div></html>");
      Uteis.setLabelBold(main_label, false);
      main_label.setAlignmentX(0.0F);
      updatePanel.add(main_label, "Center");
      JLabel message_label;
      if (daysLeft > 0) {
         // Shows the countdown in red and uses the singular "dia" only when exactly one day is
         // left.
         message_label = new JLabel("<html><div align=center><br>Você tem <font color=#FF3030>" + daysLeft + "&nbsp;dia" + (daysLeft == 1 ? "" : "s") + "</font> para baixar e instalar a nova versão.<br>Após este prazo não será possível utilizar o programa.</div></html>");
      } else {
         message_label = new JLabel("Para continuar a usar o programa, você precisa baixar e instalar a nova versão.");
      }

      // Alignment 1 is FlowLayout.CENTER, with a 10 px vertical gap around the bottom message.
      JPanel messagePanel = new JPanel(new FlowLayout(1, 0, 10));
      messagePanel.add(message_label);
      updatePanel.add(messagePanel, "South");
      updatePanel.add(Box.createHorizontalStrut(15), "West");
      updatePanel.add(Box.createHorizontalStrut(15), "East");
      updatePanel.setBorder(new LineBorder(updatePanel.getBackground(), 10));
      return updatePanel;
   }

   /**
    * Runs RefreshTask on its own thread, so checkVersion returns without waiting for it. Both
    * passing branches call this before restoreFrame.
    */
   private static void startThread() {
      (new Thread(new RefreshTask())).start();
   }
}
