/*
 * Saves through the shared SupplierDialog when Enter is pressed in a component it listens to;
 * every other key is ignored.
 */
package supplier;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchKeyAdapter extends KeyAdapter {
	
	final SupplierDialog main;
	
	SearchKeyAdapter(SupplierDialog main) {
		super();
		
		this.main = main;
	}
	
	@Override
    public void keyPressed(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.VK_ENTER) {
			main.save();
		}
	}
}
