/*
 * When the panel is shown, warns if the open cash register is older than today, then refreshes the
 * selection and the alert panel's professional. On resize, it keeps the split divider within fixed
 * bounds.
 */
package app.sales;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

import accounttype.AccessControl;
import app.MainFrame;
import app.cashier.CashRegister;
import uteis.Uteis;

/**
 * Reacts to the panel being shown or resized.
 */
class ScreenShownAdapter extends ComponentAdapter {
	final SalesPanel salesPanel;

	ScreenShownAdapter(SalesPanel salesPanel) {
		this.salesPanel = salesPanel;
	}

	public void componentShown(ComponentEvent e) {
		// Without permission 28, both the warning and the refresh are skipped.
		if (!AccessControl.hasPermission(28, false)) {
			return;
		}

		java.util.Date cashierDate = CashRegister.findOpenRegisterDate();
		// The warning appears only when a register is open and its date is before the start of
		// today, for example a register opened yesterday. Message type 2 marks it as a warning.
		if (cashierDate != null && cashierDate.before(Uteis.getStartOfToday())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"O caixa que está aberto é antigo.\nSe for abrir novas comandas, é aconselhável\n" + "que feche o caixa e abra um novo.\n\nÉ aconselhável abrir um caixa por dia.\n\n"
							+ "Todas as comandas cadastradas neste caixa, sairá\ncom a data do caixa, ou seja, "
							+ new SimpleDateFormat("dd/MM/yyyy").format(cashierDate)
							+ ".\n\n"
							+ "Se quiser que as comandas saiam com a data e hora\natuais, feche este caixa e abra um novo.",
					"Mensagem", 2);
		}

		this.salesPanel.refreshSelection();
		app.customer2.Professional professional = app.customer2.DaoCliProf.findByNomeFormat(true,
				this.salesPanel.clientField.getText2());
		this.salesPanel.alertPanel.setProfessional(professional == null ? -1 : professional.getId());
	}

	public void componentResized(ComponentEvent e) {
		// The divider is placed at width minus 630, clamped to the range 160 to 250: a width of
		// 800 gives 170, 1000 gives 250 and 700 gives 160. A zero width is skipped.
		if (this.salesPanel.getWidth() > 0) {
			this.salesPanel.mainSplit
					.setDividerLocation(Math.max(Math.min(this.salesPanel.getWidth() - 630, 250), 160));
		}
	}
}
