/*
 * Builds the toggle's tooltip from the number field's state: it offers to remove the number while
 * the field is enabled and to insert one while it is disabled. The point argument is ignored.
 */
package app.swing;

import java.awt.Point;

class NumberToolTipGenerator implements ToolTipTextGenerator {
	final CepAddressPanel owner;

	NumberToolTipGenerator(CepAddressPanel owner) {
		this.owner = owner;
	}

	@Override
	public String getToolTipText2(Point p) {
		if(owner.numberField.isEnabled()) return "<html>Remover número<br>(Endereço sem número)</html>";
		return "Inserir número";
	}
}
