/*
 * Handles a validate click from the activation dialog by checking the typed code step by step and
 * storing it once accepted. Each rejection shows a message, reselects the text and refocuses the
 * field, then returns without closing the dialog; only the accepted path reports success and
 * closes it.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.database.VariableStore;
import app.swing.MessageDialogs;

class ActivationSubmitListener implements ActionListener {

final ActivationDialog owner;

 ActivationSubmitListener(ActivationDialog owner) {
  this.owner = owner;
}

@Override
  public void actionPerformed(ActionEvent e) {

    if (owner.codeField.getText().trim().isEmpty()) {
      MessageDialogs.showMessage(MainFrame.mainFrame, "Insira o código de ativação.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
      owner.codeField.selectAll();
      owner.codeField.requestFocus();
      return;
    }
    
    // The untrimmed field text is passed with a trailing hyphen appended.
    SerialInfo ac = new SerialInfo(owner.codeField.getText() + "-");
    
    if (!ac.isValid()) {
      MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
      owner.codeField.selectAll();
      owner.codeField.requestFocus();
      return;    
    } 
    
    // The checks run in a fixed order (valid, then active, then recently created), so the user
    // sees only the first reason that fails.
    if (!ac.isActive()) {
      MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação vencido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
      owner.codeField.selectAll();
      owner.codeField.requestFocus();
      return;    
    }
    
    if (!ac.isRecentlyCreated()) {
      MessageDialogs.showMessage(MainFrame.mainFrame, "Código de ativação não aceito por ser antigo.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
      owner.codeField.selectAll();
      owner.codeField.requestFocus();
      return;    
    }
        
    String token41 = VariableStore.getToken41();
    // The token is stored, token40 cleared and the serial reloaded only when the stored value
    // differs or is absent; re-entering the same code skips this but still reports success.
    if (token41 == null || !token41.equals(ac.getRawSerial())) {
      VariableStore.setToken41(ac.getRawSerial());
      VariableStore.clearToken40();
      PlanManager.loadStoredSerial();
    } 

    MessageDialogs.showMessage(MainFrame.mainFrame, "Plano atualizado com sucesso!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
    owner.close();
  }
}
