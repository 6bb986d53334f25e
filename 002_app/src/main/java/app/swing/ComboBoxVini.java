/*
 * A combo box that uses a custom item renderer and the theme background, and is given a preferred
 * height of 20 pixels with 6 pixels of extra width. Every setBackground call also resets the
 * border and, once the box has child components, installs a new MyComboBoxUI. updateUI keeps the
 * current renderer across look-and-feel updates.
 */
package app.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComboBoxUI;

import app.Theme;
import app.items.ItemListCellRenderer;

public class ComboBoxVini extends JComboBox {

    public ComboBoxVini() {
        super();
        // A default preferred width of 100 becomes 106 by 20. All four constructors repeat this
        // setup, so any change must be made in each of them.
        setPreferredSize(new Dimension(getPreferredSize().width + 6, 20));
        setRenderer(new ItemListCellRenderer(this));
        setBackground(Theme.componentBackground);
    }

    public ComboBoxVini(ComboBoxModel aModel) {
        super(aModel);
        setPreferredSize(new Dimension(getPreferredSize().width + 6, 20));
        setRenderer(new ItemListCellRenderer(this));
        setBackground(Theme.componentBackground);

    }

    public ComboBoxVini(Object[] items) {
        super(items);
        setPreferredSize(new Dimension(getPreferredSize().width + 6, 20));
        setRenderer(new ItemListCellRenderer(this));
        setBackground(Theme.componentBackground);
    }

    public ComboBoxVini(Vector items) {
        super(items);
        setPreferredSize(new Dimension(getPreferredSize().width + 6, 20));
        setRenderer(new ItemListCellRenderer(this));
        setBackground(Theme.componentBackground);
    }

    @Override
    public void setBackground(Color cor) {
        super.setBackground(cor);
        setBorder(BorderFactory.createLineBorder(new Color(122, 138, 153)));
        // The UI swap is skipped while the box has no children yet; getComponent(0) is the first
        // child the installed UI has added. Each call creates a fresh UI instance.
        if (getComponentCount() > 0) {
            setUI((ComboBoxUI) MyComboBoxUI.createUI(this));
            getComponent(0).setFocusable(false);
        }
    }

    @Override
    public void updateUI() {
        // The renderer is saved because super.updateUI reinstalls the UI. It is null when no
        // renderer has been set yet, and in that case a new ItemListCellRenderer is created
        // instead.
        ListCellRenderer beforeUpdate = this.getRenderer();
        super.updateUI();
        if (beforeUpdate != null) {
            setRenderer(beforeUpdate);
        } else {
            setRenderer(new ItemListCellRenderer(this));
        }
        setBackground(Theme.componentBackground);
    }

}
