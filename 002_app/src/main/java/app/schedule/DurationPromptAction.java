/*
 * Shows a dialog asking whether service durations should set the number of agenda cells
 * automatically, and saves the answer. The first option stores true in option flag 44 and the
 * second stores false. Ticking the checkbox also clears option flag 45 and hides the panel's
 * novelty button.
 */
package app.schedule;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.database.VariableStore;
import app.swing.MessageDialogs;

class DurationPromptAction implements ActionListener {
  final AgendaPanel panel;

  DurationPromptAction(AgendaPanel agendapanel) {
    panel = agendapanel;
  }

  public void actionPerformed(ActionEvent actionevent) {
    JCheckBox jcheckbox = new JCheckBox("Não mostrar esta mensagem novamente e remover o botão.");
    jcheckbox.setFocusable(false);

    JPanel panelQuestion = new JPanel(new BorderLayout(5, 12));
    panelQuestion.add(new JLabel("<html><body style='width: 300px'>"
        + "Deseja usar a duração informada nos cadastros"
        + " dos serviços"
        + " para selecionar"
        + " a quantidade de células na agenda automaticamente?"
        + "<br><br>"
        + "Você pode alterar esta configuração, no menu:<br>"
        + "Sistema -> Preferências -> Aba Agenda."
        + "</body></html>"), "Center");
    panelQuestion.add(jcheckbox, "South");

    String options[] = {"Usar duração", "Não usar"};

    int opc = JOptionPane.showOptionDialog(
        MessageDialogs.getOwnerFrame(),
        panelQuestion,
        "Mensagem",
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.PLAIN_MESSAGE,
        null,
        options,
        null);

    // A negative result means the dialog was closed without a choice, so nothing is saved and the
    // checkbox is ignored.
    if (opc >= 0) {
      VariableStore.setOptionFlag44(opc == 0);
      if (jcheckbox.isSelected()) {
        VariableStore.setOptionFlag45(false);
        panel.noveltyButton.setVisible(false);
      }
    }
  }
}
