package app.excel;

import javax.swing.ImageIcon;

import accounttype.AccessControl;
import app.swing.GradientButton;
import uteis.Uteis;

/**
 * "Excel" button that runs the given export task. Unless made without the check, the export is
 * refused in the limited (unpaid) mode.
 */
public class ExcelMenuItem extends GradientButton {

    public ExcelMenuItem(Runnable task) {
        this(task, true);
    }

    public ExcelMenuItem(Runnable task, boolean checkFullVersion) {
        super("Excel", new ImageIcon(Uteis.findResourceUrl("imagens/excel14.png")));
        addActionListener(e -> {
            // With the check on, the task runs only when AccessControl.checkAccess(true) allows
            // it.
            if (!checkFullVersion || AccessControl.checkAccess(true)) {
                task.run();
            }
        });
    }
}
