/*
 * Window for creating or editing one supplier: a SupplierPanel above Salvar and Cancelar buttons,
 * where Cancel and the window close call close and the panel's enterSave event calls save. save
 * validates the name, address number and e-mail, rejects a nome_format owned by another supplier,
 * then updates or inserts through SupplierDao, keeping the name and closing on success. showDialog
 * checks permissions, calls setVisible(true) and returns that kept name, or null if nothing was
 * saved.
 */
package supplier;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import accounttype.AccessControl;
import app.MainFrame;
import app.swing.CepAddressPanel;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import uteis.CollatorSorter;
import uteis.Uteis;

public class SupplierDialog extends DraggableDialog {
	private SupplierPanel editPanel;
	private GradientButton saveButton;
	private GradientButton cancelButton;
	private Supplier supplier;
	private String savedName;
	
	/**
	 * Opens an empty new-supplier form and prefills the name field with the given text.
	 */
	public SupplierDialog(String name) {
		this((Supplier) null, null);
		this.editPanel.getNameField().setText(name);
	}

	public SupplierDialog(Supplier supplier) {
		this(supplier, null);
	}
	
	public SupplierDialog(Supplier supplier, String format) {
		super(MainFrame.mainFrame, "Fornecedor", false);
		setResizable(false);
		String title;

		// Only a supplier with a positive id is treated as an edit; null or an id of 0 or less
		// gets the new-supplier title.
		if (supplier != null && supplier.getId() > 0) {
			title = "Alterar Fornecedor";
		} else {
			title = "Novo Fornecedor";
		}

		this.editPanel = new SupplierPanel(title, true, supplier);
		// The panel fires an enterSave property change, which EnterSaveListener turns into save().
		this.editPanel.addPropertyChangeListener("enterSave", new EnterSaveListener(this));
		this.supplier = supplier;
		this.saveButton = new GradientButton("Salvar");
		this.cancelButton = new GradientButton("Cancelar");
		this.savedName = null;
		JPanel buttons = new JPanel();
		buttons.add(this.saveButton);
		buttons.add(this.cancelButton);

		addWindowListener(new DialogCloseListener(this));

		// 2 is WindowConstants.DISPOSE_ON_CLOSE.
		setDefaultCloseOperation(2);

		this.cancelButton.addActionListener(new CancelActionListener(this));
		this.cancelButton.addKeyListener(new SaveKeyAdapter(this));

		this.saveButton.addActionListener(new ClickListener(this));
		this.saveButton.addKeyListener(new SearchKeyAdapter(this));

		JPanel container = new JPanel(new BorderLayout());
		container.add(this.editPanel, "Center");
		container.add(buttons, "South");
		add(container);
		pack();
		setLocationRelativeTo(MainFrame.mainFrame);
		fillName(format);
	}

	final void close() {
		setVisible(false);
		dispose();
	}

	final void save() {
		// The trimmed supplier key drives both the required-name check and the duplicate lookup
		// below.
		String format = this.editPanel.getSupplierKey().trim();

		if (format == null || format.equals("")) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "Preencha o nome do fornecedor.", "Campo obrigat\u00f3rio", 0);
			this.editPanel.requestFocus();
			return;
		} 
		
		CepAddressPanel adressPanel = this.editPanel.getAddressPanel();
		
		// A street without a number, read as 0, is refused; with no street, a missing number is
		// accepted.
		if (adressPanel.getStreet().trim().length() > 0 && adressPanel.getNumber() == 0) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"Preencha o n\u00famero do endere\u00e7o.\nOu remova o n\u00famero clicando no x vermelho ao lado do campo.", "Mensagem",
					0);
			adressPanel.getNumberField().requestFocus();
			return;
		}

		// E-mail is optional; only a non-empty value must pass Uteis.isValidEmail.
		if (this.editPanel.getEmail().length() > 0 && !Uteis.isValidEmail(this.editPanel.getEmail())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame, "E-mail inv\u00e1lido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
			this.editPanel.focusEmail();
			return;
		}

		int result = -1;

		Supplier register = this.editPanel.readFields();
		Supplier duplicateTest = SupplierDao.findByNameFormat(format);

		// A match that belongs to the supplier being edited is allowed, so saving an edit without
		// renaming passes; a match owned by any other supplier blocks the save.
		if (duplicateTest != null && (this.supplier == null || duplicateTest.getId() != this.supplier.getId())) {
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"J\u00e1 existe um outro fornecedor cadastrado como: " + CollatorSorter.removeAccents(format)
							+ (".\nPor favor, escolha outro 'Nome / Raz\u00e3o Social'.\n\n" + "Sugest\u00f5es: \n" + format
									+ " (2),\n" + format + " (Cidade),\n" + format + " (Bairro),\n"
									+ format + " (CNPJ)."),
					"N\u00e3o foi poss\u00edvel salvar", 0);
			this.editPanel.requestFocus();
			return;
		}

		// savedName is set before the outcome is known and cleared below on failure, so showDialog
		// returns a name only after a successful write.
		if (this.supplier != null && this.supplier.getId() > 0) {
			result = SupplierDao.updateSupplier(register);
			this.savedName = register.getName();
		} else {
			result = SupplierDao.insertSupplier(register);
			this.savedName = register.getName();
		}

		if (result > 0) {
			close();
		} else {
			this.savedName = null;
			JOptionPane.showMessageDialog(MainFrame.mainFrame,
					"N\u00e3o foi poss\u00edvel salvar. Poss\u00edveis causas:\n- Preenchimento de algum campo com mais caracteres que este pode suportar,\n- Preenchimento de algum campo com valor inv\u00e1lido,\n- Aus\u00eancia de espa\u00e7o dispon\u00edvel no disco r\u00edgido\n- Falta de permiss\u00f5es necess\u00e1rias para gravar no diret\u00f3rio do banco de dados.",
					"N\u00e3o foi poss\u00edvel salvar", 0);
		}
	}
	
	public String showDialog() {
		// Creating requires AccessControl permission 11 and editing permission 12; without it the
		// window never appears and null is returned.
		if (this.supplier == null && !AccessControl.hasPermission(11, true)) {
			return null;
		}

		if (this.supplier != null && !AccessControl.hasPermission(12, true)) {
			return null;
		}

		setVisible(true);
		return this.savedName;
	}

	/**
	 * Hands the format text to the panel's focusField; the constructor calls this last, after
	 * packing and positioning.
	 */
	private void fillName(String name) {
		this.editPanel.focusField(name);
	}
}
