/*
 * Finishes a save that ItemDialog.save has already attempted: on success it stores the selected
 * professionals of a service item and closes the dialog, and on failure it clears the dialog
 * result and shows an error listing possible causes. computeResult does the background work,
 * onFinished acts on the outcome, and onError logs any exception.
 */
package app.catalog;

import javax.swing.JOptionPane;

import app.MainFrame;
import app.ui.ServiceProfessionalsPanel;
import app.ui2.BackgroundTask;
import logging.ProgramLog;

class SaveTask extends BackgroundTask {
    final boolean saving;
    final CatalogItem item;
    final ItemDialog dialog;
    SaveTask(ItemDialog dialog, boolean saving, CatalogItem item) {
        this.dialog = dialog;
        this.saving = saving;
        this.item = item;
    }

    @Override
    public Object computeResult() {
        // Professionals are linked by the item id, so they are saved only for services whose saved
        // item has a positive id.
        if (saving && dialog.service && item != null && item.getId() > 0) {
            ServiceProfessionalsPanel panel = dialog.form.getEnabledPanel();
            if (panel != null) {
                panel.saveSelection(item.getId());
        }

    }

        return null;
    }

    @Override
    public void onError(Exception exception) {
        ProgramLog.logException(exception);
    }

    @Override
    protected void onFinished() {
        if (saving) {
            dialog.close();

        } else {
            // save set result before the outcome was known, so it is reset here to mark the item
            // as not saved.
            dialog.result = null;
            JOptionPane.showMessageDialog(MainFrame.mainFrame, "Não foi possível salvar. Possíveis causas:\n"
                    + "- Preenchimento de algum campo com mais caracteres que este pode suportar,\n"
                    + "- Preenchimento de algum campo com valor inválido,\n"
                    + "- Ausência de espaço disponível no disco rígido\n"
                    + "- Falta de permissões necessárias para gravar no diretório do banco de dados.",
                    "Não foi possível salvar", JOptionPane.ERROR_MESSAGE);
        }

    }
}
