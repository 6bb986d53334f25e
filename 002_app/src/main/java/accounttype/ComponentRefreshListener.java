/*
 * Keeps the account-type panel current: each time the panel is shown the type list is reloaded,
 * and each resize of a visible panel revalidates the permissions scroll pane.
 */
package accounttype;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Implementação de ComponentListener
 * 
 * 
 */
class ComponentRefreshListener extends ComponentAdapter {
	final AccountTypePanel parent;
	
	ComponentRefreshListener(AccountTypePanel parent) {
		this.parent = parent;
	}
	
	@Override
	public void componentShown(ComponentEvent e) {
		parent.reloadList();
	}
	
	@Override
	public void componentResized(ComponentEvent e) {
		if (e.getComponent().isVisible()) {
			// atualiza a listagem de permissões
			parent.permissionsScroll.revalidate();
		}
	}
}
