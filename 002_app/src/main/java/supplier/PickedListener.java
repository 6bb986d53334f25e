/*
 * Handles a pick in the supplier search popup. It resolves the typed text to a list entry and
 * selects and scrolls to it, or reports that nothing matched. In every case the popup then closes
 * and focus returns to the supplier list.
 */
package supplier;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.swing.AttachedPopup;

class PickedListener implements PropertyChangeListener {

    final SupplierAutoComplete dialog;
    final AttachedPopup popup;
    final SupplierPanel parent;

    PickedListener(SupplierPanel parent, SupplierAutoComplete dialog, AttachedPopup popup) {
        this.parent = parent;
        this.dialog = dialog;
        this.popup = popup;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // An exact match on the typed text comes first; otherwise the dialog's first suggestion is
        // selected.
        Supplier sup = SupplierDao.findByNameFormat(dialog.getText2());

        if (sup != null) {
            parent.supplierList.setSelectedValue(sup.getName(), true);
            parent.supplierList.ensureIndexIsVisible(parent.supplierList.getSelectedIndex());
        } else if (dialog.getItemCount() > 0) {
            parent.supplierList.setSelectedValue(dialog.getItemAt(0), true);
            parent.supplierList.ensureIndexIsVisible(parent.supplierList.getSelectedIndex());
        } else {
            // Shown only when the lookup finds nothing and the dialog offers no suggestions.
            JOptionPane.showMessageDialog(MainFrame.mainFrame,
                    "Fornecedor não encontrado:\n\"" + dialog.getText2() + "\"",
                    "Fornecedor não encontrado",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        popup.hide();

        // put focus on the list
        parent.supplierList.requestFocus();
    }
}
