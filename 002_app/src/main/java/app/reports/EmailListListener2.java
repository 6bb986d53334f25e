/*
 * Collects customer e-mail addresses from the credits table so the user can copy them in one step.
 * After the permission 4 check it reads column 2 of every row. It keeps the values
 * Uteis.isValidEmail accepts, lower-cases them and joins them with ", ". The list is shown in a
 * read-only, pre-selected text area inside a DialogShower. A null table, a table with no rows, or
 * no accepted address each produce an information message instead of the dialog.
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

class EmailListListener2 implements ActionListener {
    final CustomerCreditsReport owner;

    EmailListListener2(CustomerCreditsReport owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (!AccessControl.hasPermission(4, true)) {
            return;
        }

        if (owner.table == null || owner.table.getRowCount() == 0) {
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                "N\u00e3o h\u00e1 nenhum e-mail para o filtro selecionado.",
                "Mensagem", JOptionPane.INFORMATION_MESSAGE);
        } else {
            String emailText = "";
            for (int i = 0; i < owner.table.getRowCount(); ++i) {
                // Each accepted row adds one entry, so duplicate addresses appear as many times as
                // they occur in the table.
                String email = "" + owner.table.getDataModel()
                                       .getValueAt(i, 2);
                if (email != null && email.length() > 0 &&
                        Uteis.isValidEmail(email)) {
                    if (emailText.length() > 0) {
                        emailText += ", ";
                    }
                    emailText += email.toLowerCase();
                }
            }

            if (emailText == null || emailText.trim().length() == 0) {
                JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "N\u00e3o h\u00e1 nenhum e-mail na tabela.", "Mensagem",
                    JOptionPane.INFORMATION_MESSAGE);
            } else {
                JTextArea textArea = new JTextArea(emailText);
                textArea.setEditable(false);
                textArea.setLineWrap(true);
                // The whole text is selected up front so that one Ctrl+C copies the complete list.
                textArea.selectAll();
                textArea.requestFocus();

                JScrollPane scrollPane = new JScrollPane(textArea);
                // The text area sits in a fixed 400 by 150 area. Because line wrap is on, long
                // lists grow downward and scroll rather than widening the dialog.
                scrollPane.setPreferredSize(new Dimension(400, 150));
                DialogShower shower = new DialogShower(scrollPane,
                        new TitledPanel("Lista de e-mails dos clientes",
                            "<div align=center>Voc\u00ea pode copiar os e-mails abaixo para enviar mensagens para<br>" +
                            "todos os clientes listados. Use Ctrl+C para copiar<br>" +
                            "e depois Ctrl+V para colar onde desejar (provavelmente no<br>" +
                            "campo cco do hotmail, yahoo, gmail ou outro).</div>"));
                shower.show();
            }
        }
    }
}
