/*
 * Scroll pane around the credits table that sizes itself to the table, within the space the report
 * offers.
 */
package app.reports;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class CreditsScrollPane extends JScrollPane {
    final CustomerCreditsReport owner;

    CreditsScrollPane(CustomerCreditsReport owner, Component view) {
        super(view);
        this.owner = owner;
    }

    /**
     * Método para obter o tamanho preferido do conteúdo exibido no painel de
     * rolagem.
     */
    @Override
    public Dimension getPreferredSize() {
        // The height is the table's minimum height plus its header height plus 3, capped by
        // getAvailableHeight.
        int height = owner.table.getMinimumSize().height +
              owner.table.getTableHeader().getPreferredSize().height + 3;
        // The width is the content panel width minus 10, at most 1000. For example, a 1200-wide
        // panel gives 1000 and an 800-wide panel gives 790.
        int width = Math.min(owner.getContentPanel().getSize().width - 10,
                1000);

        return new Dimension(width, Math.min(height,
        owner.getAvailableHeight()));
    }
}
