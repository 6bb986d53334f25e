/*
 * Shows a component in an undecorated, non-modal dialog just below a parent component, and hides
 * it when that component loses focus. The constructor builds the dialog around the component and
 * installs one of two focus listeners. show places and reveals the dialog. A focus loss calls
 * hide, which also disposes it.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import autocomplete.AutoCompleteComboBox;

public class AttachedPopup {

    private Dialog dialog;
    private Component component;
    private Component parent;

    public AttachedPopup(Component parent, Component component) {
        this.component = component;
        this.parent = parent;

        // The parent's root pane must have a JFrame as its parent, or this cast fails.
        this.dialog = new Dialog(
                (JFrame) SwingUtilities.getRootPane(parent).getParent(), true);
        this.dialog.setUndecorated(true);
        this.dialog.setModal(false);
        this.dialog.setLayout(new BorderLayout(0, 0));

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));

        panel.add(this.component);

        this.dialog.add(panel, BorderLayout.CENTER);

        // pack runs right after and resizes the dialog to the panel's preferred size, so these
        // bounds only set a starting size.
        this.dialog.setBounds(0, 0, component.getWidth(), component.getHeight());
        this.dialog.setResizable(false);
        this.dialog.pack();

        // An autocomplete combo takes focus in its inner text field, so the listener goes on that
        // field rather than on the combo.
        if (component instanceof AutoCompleteComboBox) {
            AutoCompleteComboBox combo = (AutoCompleteComboBox) component;
            combo.getTextField().addFocusListener(new PopupFocusLostListener(this));
        } else {
            component.addFocusListener(new ComponentFocusLostListener(this));
        }
    }

    public void show() {
        // The position is taken again on every show, so the popup follows a parent that moved:
        // same left edge, top at the parent's bottom edge.
        this.dialog.setLocation(parent.getLocationOnScreen().x,
                parent.getLocationOnScreen().y + parent.getHeight());
        this.dialog.setVisible(true);
        this.component.requestFocus();
    }

    public void hide() {
        this.dialog.setVisible(false);
        this.dialog.dispose();
    }
}
