/*
 * Builds the table's tooltip text. It looks up the model value under the mouse point and returns a
 * message saying the professional lacks the skill for this service, but only when that value
 * exists and is inactive; otherwise it returns null.
 */
package commission;

import java.awt.Point;

import app.swing.ToolTipTextGenerator;

class SkillTooltipGenerator implements ToolTipTextGenerator {

    final ProfessionalTable table;

    SkillTooltipGenerator(final ProfessionalTable table) {
        this.table = table;
    }

    @Override
    public String getToolTipText2(final Point evPoint) {
        final int modelRow = table.convertRowIndexToModel(table.rowAtPoint(evPoint));
        final int modelColumn = table.convertColumnIndexToModel(table.columnAtPoint(evPoint));
        final CommissionValue value = table.getGridModel().getCell(modelRow, modelColumn);
        if (value != null && !value.isActive()) {
            return "Profissional sem habilidade neste servi\u00e7o.";
        }
        return null;
    }
}
