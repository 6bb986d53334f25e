/*
 * Dialog that lets the user pick a closed cash register from a combo box and reopen it through
 * CashRegister.reopenRegister. If the combo has no entries, the constructor shows a message and
 * disposes the frame at once, which leaves frame null. show displays the window. Once setVisible
 * returns, show disposes the window and returns the confirmed flag. confirm is the Ok path that
 * sets that flag.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.items.ItemComboBox;

public class ReopenCashDialog {
	public ReopenCashDialog() {
		this.frame = new DraggableDialog(MainFrame.mainFrame,"Reabrir Caixa Antigo");
		this.showLastOnlyCheckBox = new javax.swing.JCheckBox("Mostrar apenas os últimos 10 caixas.");

		this.showLastOnlyCheckBox.setAlignmentX(JCheckBox.CENTER_ALIGNMENT);
		this.showLastOnlyCheckBox.setSelected(true);
		// Toggling the checkbox makes the combo reload its items through ReopenToggleListener.
		this.showLastOnlyCheckBox.addActionListener(new ReopenToggleListener(this));

		this.cashierCombo = new ItemComboBox(new ChequeSalesSelector(this));
		this.cashierCombo.setPreferredSize(new Dimension(250,this.cashierCombo.getPreferredSize().height));
		this.cashierCombo.addFocusListener(new PopupFocusAdapter(this));

		// An empty combo here means there is nothing to reopen. hide then sets frame to null, so a
		// later show returns false without displaying anything.
		if (cashierCombo.getItemCount() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,"Nenhum caixa foi fechado no sistema ainda.\nUtilize a opção: \"Abrir Novo Caixa\".","Mensagem",JOptionPane.INFORMATION_MESSAGE);
			this.hide();
		} else {

			JPanel actionPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));

			GradientButton okButton = new GradientButton("Ok");
			okButton.addActionListener(new DialogPrimaryListener(this));
			
			GradientButton cancelButton = new GradientButton("Cancelar");
			cancelButton.addActionListener(new DialogSecondaryListener(this));

			actionPanel.add(okButton);
			actionPanel.add(cancelButton);

			JLabel mainLabel = new JLabel("      Selecione o caixa que deseja reabrir.      ");

			mainLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			mainLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));

			Box verticalBox = Box.createVerticalBox();

			verticalBox.add(Box.createVerticalStrut(5));
			verticalBox.add(mainLabel);
			verticalBox.add(Box.createVerticalStrut(7));
			verticalBox.add(this.showLastOnlyCheckBox);
			verticalBox.add(Box.createVerticalStrut(5));

			JPanel auxPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
			auxPanel.add(this.cashierCombo);

			JPanel principalPanel = new JPanel(new BorderLayout());

			principalPanel.add(verticalBox,BorderLayout.NORTH);
			principalPanel.add(auxPanel,BorderLayout.CENTER);
			principalPanel.add(actionPanel,BorderLayout.SOUTH);

			this.frame.add(principalPanel);
			this.frame.pack();
			this.frame.setResizable(false);
			this.frame.setLocationRelativeTo(MainFrame.mainFrame);
			this.frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
	}

	/**
	 * Without a selection the dialog stays open and shows a message.
	 */
	final void confirm() {
		if (this.cashierCombo.getSelectedEntry() == null) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,"Selecione o caixa que deseja reabrir.","Mensagem",JOptionPane.INFORMATION_MESSAGE);
		} else {
			// Confirmed only when reopenRegister returns a positive count. Once a register is
			// selected, the dialog closes whether or not the reopen succeeded.
			this.confirmed = CashRegister.reopenRegister(cashierCombo.getSelectedEntry().getId()) > 0;
			this.hide();
		}
	}

	/**
	 * Stays false when the window is closed without a successful Ok.
	 */
	private boolean confirmed = false;

	/**
	 * A null frame means the constructor found no registers, so the result is false at once.
	 */
	public boolean show() {
		if (this.frame == null) {
			return false;
		} else {
			this.cashierCombo.requestFocus();
			this.frame.setVisible(true);
			this.hide();
			return this.confirmed;
		}
	}	

	/**
	 * After the first call frame is null, so repeated calls do nothing.
	 */
	final void hide() {
		if (this.frame != null) {
			this.frame.setVisible(false);
			this.frame.dispose();
			// sem isso, show() reexibiria a tela ja descartada
			this.frame = null;
		}
	}

	private DraggableDialog frame;
	JCheckBox showLastOnlyCheckBox;
	ItemComboBox cashierCombo;
}
