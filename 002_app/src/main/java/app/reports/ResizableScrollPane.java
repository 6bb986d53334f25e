package app.reports;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
* Classe que cria um painel de rolagem com tamanho preferido ajustado à
* tabela exibida.
*/
class ResizableScrollPane extends JScrollPane {
    final AccountsReport theAdaptee;

    ResizableScrollPane(AccountsReport adaptee, Component component) {
        super(component);
        theAdaptee = adaptee;
    }

    /**
     * Método que retorna o tamanho preferido para o painel de rolagem. A
     * largura depende do tipo selecionado e é limitada pela largura do painel
     * de conteúdo; a altura acompanha a da tabela, limitada pela altura
     * disponível.
     */
    @Override
    public Dimension getPreferredSize() {
        // Type index 1 widens the table to 610 pixels, otherwise 450.
        boolean showSupplier = theAdaptee.typeCombo.getSelectedIndex() ==
              1;

        // Height is the table's minimum height plus its header plus 3 pixels, capped by the
        // report's available height.
        int height = theAdaptee.table.getMinimumSize().height +
              theAdaptee.table.getTableHeader().getPreferredSize().height + 3;
        // Width is capped both by the content panel width minus a 10-pixel margin and by the
        // per-type maximum.
        int width = Math.min(theAdaptee.getContentPanel().getSize().width -
              10, showSupplier ? 610 : 450);
        return new Dimension(width, Math.min(height,
        theAdaptee.getAvailableHeight()));
    }
}
