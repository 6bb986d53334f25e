/*
 * Handles the "Listar E-mails" button of BirthdayFrame. It gathers the valid addresses from column
 * 2 of the current table into one lowercase, comma-separated string and shows it in a read-only
 * text area so it can be copied. If nothing can be listed, it shows a message instead.
 */
package app.reports;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import accounttype.AccessControl;
import app.MainFrame;
import app.swing.DialogShower;
import app.swing.TitledPanel;
import uteis.Uteis;

class BirthdayEmailAction implements ActionListener {

    final BirthdayFrame frame;

    BirthdayEmailAction(BirthdayFrame birthdayframe) {
        super();
        frame = birthdayframe;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }

        // A null table means the last load found no one, so the user is told and no dialog opens.
        if (frame.table == null || frame.table.getRowCount() == 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há nenhum e-mail para o filtro selecionado.", "Mensagem", 1);
            return;
        } else {
            String emails = "";
            for (int i = 0; i < frame.table.getRowCount(); i++) {
                // Concatenating with an empty string turns a null cell into the text "null", so
                // email is never null here and Uteis.isValidEmail decides what is kept.
                String email = frame.table.getDataModel().getValueAt(i, 2) + "";
                if (email == null || email.length() <= 0 || !Uteis.isValidEmail(email)) {
                    continue;
                }
                if (emails.length() > 0) {
                    emails += ", ";
                }
                emails += email.toLowerCase();
            }
            // This is reached when rows exist but every cell was skipped as blank or invalid.
            if (emails == null || emails.trim().length() == 0) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não há nenhum e-mail na tabela.", "Mensagem", 1);
                return;
            }

            JTextArea area = new JTextArea(emails);
            area.setEditable(false);
            area.setLineWrap(true);
            // The text is selected in advance so a single Ctrl+C copies the whole list.
            area.selectAll();
            area.requestFocus();

            JScrollPane sp = new JScrollPane(area);
            sp.setPreferredSize(new Dimension(600, 150));

            DialogShower dlg = new DialogShower(sp,
                        new TitledPanel("Lista de e-mails dos aniversariantes",
                                "<div align=center>Você pode copiar os e-mails abaixo para enviar mensagens para<br>todos os aniversariantes listados. Use Ctrl+C para copiar<br>e depois Ctrl+V para colar onde desejar (provavelmente no<br>campo cco do hotmail, yahoo, gmail ou outro).</div>"));
            dlg.show();
        }

    }
}
