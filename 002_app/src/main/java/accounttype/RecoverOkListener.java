package accounttype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ok-button listener that forwards each click to RecoverDataDialog.submit, which validates first.
 */
class RecoverOkListener implements ActionListener {
	final RecoverDataDialog owner;

	RecoverOkListener(RecoverDataDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.submit();
	}
}
