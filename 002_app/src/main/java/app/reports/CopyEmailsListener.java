/*
 * Gathers the e-mail column of the owner's professional table into one comma-separated,
 * lower-cased list and shows it in a read-only, pre-selected text area inside a dialog so the user
 * can copy it by hand. An empty table, or one with no valid address, ends early with an
 * information message instead.
 */
package app.reports;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.MainFrame;
import app.swing.DialogShower;
import app.swing.TitledPanel;
import uteis.Uteis;

class CopyEmailsListener implements ActionListener {
  
  final ProfessionalListPanel owner;
  
  CopyEmailsListener(ProfessionalListPanel owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    // A null table means loadData found no active professionals, so both cases stop here before
    // the model is read.
    if ((this.owner.table == null) || (this.owner.table.getRowCount() == 0)) {
      JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há nenhum e-mail para o filtro selecionado.", "Mensagem", 1);
      return;
    }
    String emailList = "";
    for (int i = 0; i < this.owner.table.getRowCount(); i++) {
      // Column 2 is read from the data model, so it is model order rather than view order; the ""
      // prefix turns any cell value into text.
      String rowEmail = "" + this.owner.table.getDataModel().getValueAt(i, 2);
      if ((rowEmail != null) && (rowEmail.length() > 0) && (Uteis.isValidEmail(rowEmail))) {
        // The separator goes only between entries, so two addresses give a@x, b@y with no trailing
        // comma.
        if (emailList.length() > 0) {
          emailList = emailList + ", ";
        }
        emailList = emailList + rowEmail.toLowerCase();
      }
    }
    if ((emailList == null) || (emailList.trim().length() == 0)) {
      JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há nenhum e-mail na tabela.", "Mensagem", 1);
      return;
    }
    JTextArea textArea = new JTextArea(emailList);
    textArea.setEditable(false);
    textArea.setLineWrap(true);
    // Selecting all the text up front lets a single Ctrl+C copy the whole list.
    textArea.selectAll();
    textArea.requestFocus();
    
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setPreferredSize(new Dimension(400, 150));
    TitledPanel panel = new TitledPanel("Lista de e-mails dos profissionais", "<div align=center>Você pode copiar os e-mails abaixo para enviar mensagens para<br>todos os profissionais listados. Use Ctrl+C para copiar<br>e depois Ctrl+V para colar onde desejar (provavelmente no<br>campo cco do hotmail, yahoo, gmail ou outro).</div>");
    new DialogShower(scrollPane, panel).show();
  }
}
