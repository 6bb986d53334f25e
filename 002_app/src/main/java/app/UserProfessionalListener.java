/*
 * Opens the statement dialog for the professional linked to the logged-in user, or explains how an
 * administrator links one when there is none.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JOptionPane;

import accounttype.AccountDao;
import accounttype.User;
import commission.StatementDialog;

class UserProfessionalListener implements ActionListener {

    final MainMenu menu;

    UserProfessionalListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Identifica o usuário da sessão.
        User aux = (MainFrame.userId > 0) ? AccountDao.findUser(MainFrame.userId) : null;

        // A userId of 0 or less, an unknown user or a professional id of 0 or less all lead to the
        // message. The login is appended only when the user was found.
        if (aux == null || aux.getProfessionalId() <= 0) {

            JOptionPane.showMessageDialog(
                MainFrame.mainFrame,
                "Não existe profissional vinculado a este usuário"
                    + (aux != null ? " (" + aux.getLogin() + ")" : "")
                    + ".\n\nPara alterar, o administrador deve acessar o menu \"Sistema -> Controle de Acesso -> Usuários\",\n"
                    + "selecionar o usuário e preencher o campo \"Profissional vinculado\".",
                "Mensagem",
                JOptionPane.INFORMATION_MESSAGE
            );

            return;
        }

        // Há profissional vinculado: abre o diálogo do profissional diretamente
        StatementDialog details = new StatementDialog(Calendar.getInstance().getTime(), aux.getProfessionalId(), aux.getProfessionalName());

        // The dialog was built with the current date-time plus the linked professional's id and
        // name.
        details.show();
    }
}
