/*
 * Keyboard shortcuts for the supplier panel: Ctrl+F or Ctrl+L call openSearch; F2, Insert or
 * Ctrl+N call newSupplier; Delete calls deleteSupplier; and Space or Enter call editSupplier(null)
 * only while the supplier list has focus. F1 is matched and does nothing.
 */
package supplier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ShortcutKeyListener extends KeyAdapter {
    final SupplierPanel owner;
    ShortcutKeyListener(SupplierPanel owner) {
        this.owner = owner;
    }
    @Override
    public void keyPressed(KeyEvent evt) {
        if ( evt.isControlDown() && ( evt.getKeyCode() == KeyEvent.VK_F || evt.getKeyCode() == KeyEvent.VK_L ) ) {
            owner.openSearch();
        } else if ( evt.getKeyCode() == KeyEvent.VK_F1 ) {
            // F1 não faz nada aqui
        } else if ( evt.getKeyCode() == KeyEvent.VK_F2 || evt.getKeyCode() == KeyEvent.VK_INSERT || ( evt.getKeyCode() == KeyEvent.VK_N && evt.isControlDown() ) ) {
            owner.newSupplier();
        } else if ( evt.getKeyCode() == KeyEvent.VK_DELETE ) {
            owner.deleteSupplier();
        } else if ( ( evt.getKeyCode() == KeyEvent.VK_SPACE || evt.getKeyCode() == KeyEvent.VK_ENTER ) && owner.supplierList.hasFocus() ) {
            owner.editSupplier(null);
        }
    }
}
