/*
 * Supplies tooltip text that depends on the booking dialog's service field: "Novo Serviço" while
 * the field is visible, "Novo Produto" otherwise. The pointer position is ignored.
 */
package app.schedule;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class ServiceTooltipGenerator  implements ToolTipTextGenerator {
	final BookingDialog dialog;

	ServiceTooltipGenerator(BookingDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public String getToolTipText2(Point pos) {
		if (dialog.serviceField.isVisible())
			return "Novo Serviço";
		else
			return "Novo Produto";
	}
}
