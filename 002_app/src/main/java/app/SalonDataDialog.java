/*
 * Dialog that asks for the salon's name and a contact e-mail. The constructor builds the text, the
 * form and the Ok button. It wires the name field, the e-mail field and Ok to the same save().
 * save() reads the form, checks the e-mail, stores the record through SalonDao and closes the
 * dialog. show() makes the dialog visible and disposes it once setVisible returns.
 */
package app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.config.SalonDao;
import app.config.SalonData;
import app.config.SalonInfoPanel;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import uteis.Uteis;

public class SalonDataDialog {

	/**
	 * Created with the main frame as its parent; close() hides and disposes it but keeps the
	 * reference.
	 */
	private DraggableDialog diretor = new DraggableDialog(MainFrame.mainFrame, "Mensagem");
	private SalonInfoPanel salonForm;

	public SalonDataDialog() {
		JLabel textLabel = new JLabel("<html><div style='width:300px; text-align: justify;'>" + "<div style='text-align: center;'><b><u>Dados do Salão</u></b></div>"
				+ "<br>Por favor, informe o nome do salão "
				+ "para ser usado nos relatórios e um e-mail de contato, "
				+ "para que possamos nos comunicar com você e lhe informar "
				+ "sobre atualizações do programa."
				+ "</div></html>");
		Uteis.setLabelBold(textLabel, false);
		textLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		salonForm = new SalonInfoPanel(false);
		salonForm.setAlignmentX(Component.LEFT_ALIGNMENT);
		salonForm.getNameField().addActionListener(new NameActionListener(this));
		salonForm.getEmailField().addActionListener(new EmailActionListener(this));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		GradientButton okButton = new GradientButton("Ok");
		buttonPanel.add(okButton);
		okButton.addActionListener(new OkListener(this));

		Box mainPanel = Box.createVerticalBox();
		mainPanel.add(textLabel);
		mainPanel.add(Box.createVerticalStrut(10));
		mainPanel.add(salonForm);
		mainPanel.add(buttonPanel);
		JPanel contentPane = new JPanel(new BorderLayout(0, 0));
		contentPane.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
		contentPane.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
		contentPane.add(Box.createVerticalStrut(15), BorderLayout.SOUTH);
		diretor.add(contentPane);
		diretor.pack();
		diretor.setLocationRelativeTo(MainFrame.mainFrame);
		diretor.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	final void save() {
		// When buildSalon returns null, nothing is stored and the dialog still closes.
		SalonData novoSalao = salonForm.buildSalon();
		if (novoSalao != null) {
			// A null or empty e-mail is accepted, so only a non-empty address has to pass
			// isValidEmail.
			if (novoSalao.getEmail() == null || novoSalao.getEmail().length() == 0 || Uteis.isValidEmail(novoSalao.getEmail())) {
				SalonDao.save(novoSalao);
			} else {
				JOptionPane.showMessageDialog(MainFrame.mainFrame, "E-mail inválido!", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
				// For an invalid address the dialog stays open with the e-mail text selected for
				// retyping.
				salonForm.getEmailField().selectAll();
				salonForm.getEmailField().requestFocus();
				return;
			}
		}
		close();
	}

	public void show() {
		diretor.setVisible(true);
		// Disposes the dialog once setVisible returns; close() may also have run from save(), and
		// running it again only repeats the hide and dispose.
		close();
	}

	private void close() {
		if (diretor != null) {
			diretor.setVisible(false);
			diretor.dispose();
		}
	}

}
