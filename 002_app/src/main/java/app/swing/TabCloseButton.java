/*
 * Tab header component that shows the tab's icon and title next to an "x" button. Clicking the
 * button removes the tab that holds this component. It must be installed with setTabComponentAt on
 * the same tabbed pane given here, since both the title and the close action look this component
 * up in that pane.
 */
package app.swing;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tab title with its icon and a small button that closes the tab.
 */
public class TabCloseButton extends JPanel {

    private final JTabbedPane tabs;
    private final JLabel titleLabel;
    private final JButton closeButton = new JButton("x");

    public TabCloseButton(JTabbedPane tabs, Icon icon) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.tabs = tabs;
        setOpaque(false);
        titleLabel = new JLabel(icon) {
            // The title is read from the tab pane, so a renamed tab shows its new title.
            public String getText() {
                // Gives null before the component is placed on a tab, or when no pane was given.
                int index = TabCloseButton.this.tabs == null ? -1 : TabCloseButton.this.tabs.indexOfTabComponent(TabCloseButton.this);
                return index >= 0 ? TabCloseButton.this.tabs.getTitleAt(index) : null;
            }
        };
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        closeButton.setMargin(new Insets(0, 3, 0, 3));
        // Not focusable, so clicking it does not take focus away from the tabs.
        closeButton.setFocusable(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setToolTipText("Fechar");
        closeButton.addActionListener(e -> {
            // The index is looked up at click time because closing other tabs shifts positions; if
            // the tab is gone, nothing happens.
            int index = tabs.indexOfTabComponent(this);
            if (index >= 0) {
                tabs.remove(index);
            }
        });
        add(titleLabel);
        add(closeButton);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state on to the label and button so the whole header looks disabled.
        super.setEnabled(enabled);
        titleLabel.setEnabled(enabled);
        closeButton.setEnabled(enabled);
    }
}
