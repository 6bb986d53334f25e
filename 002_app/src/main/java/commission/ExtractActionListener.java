/*
 * Button listener that opens a StatementDialog for one professional. It reads the processing id
 * and label from the owning table when clicked, not when built, so it uses the run that the table
 * last loaded.
 */
package commission;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the statement of the row's professional for the table's processing run.
 */
class ExtractActionListener implements ActionListener {
    final int professionalId;
    final String professionalName;
    final PaymentsTable owner;

    ExtractActionListener(final PaymentsTable owner, final int professionalId, final String professionalName) {
        this.owner = owner;
        this.professionalId = professionalId;
        this.professionalName = professionalName;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        new StatementDialog(owner.processingId, owner.processingLabel, professionalId, professionalName).show();
    }
}
