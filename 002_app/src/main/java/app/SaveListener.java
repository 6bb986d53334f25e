/*
 * Save button handler of the update dialog. Once validate() passes, it writes the form into the
 * user with id 1. That user is created as "Administrador" when absent, or otherwise has its name,
 * e-mail and both phones updated. The handler then calls VariableStore.updateTimestamp48, starts
 * the usage log thread and closes the dialog last.
 */
package app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import accounttype.AccountDao;
import accounttype.User;
import app.database.VariableStore;

class SaveListener implements ActionListener {
	final UpdateNoticeDialog owner;

	SaveListener(UpdateNoticeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!owner.validate()) {
			// On a failed check nothing is stored and the dialog stays open.
			return;
		}
		User adminUser = AccountDao.findUser(1);
		if (adminUser == null) {
			AccountDao.saveUser(new User(1, "Administrador", null, null, 1, -1, null, null, owner.nameField.getText().trim(),
					owner.ownerPhone.getPhoneNumber(), owner.salonPhone.getPhoneNumber(), null,
					owner.emailField.getText().trim(), null, null, -1, null, null, null, null, null, null, true, null));
		} else {
			adminUser.setFullName(owner.nameField.getText().trim());
			adminUser.setEmail(owner.emailField.getText().trim());
			adminUser.setPhone(owner.ownerPhone.getPhoneNumber());
			adminUser.setCellphone(owner.salonPhone.getPhoneNumber());
			AccountDao.updateUser(adminUser);
		}
		VariableStore.updateTimestamp48();
		UsageLogSender.startUsageLogThread();
		owner.close();
	}
}
