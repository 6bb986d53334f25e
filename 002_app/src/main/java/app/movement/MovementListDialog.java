/*
 * Window listing each active movement type as prefixed text, with buttons to insert, edit and
 * delete types and an Ok button to choose one. Ok, Enter, a double click and the window's close
 * button all go through confirm. confirm turns the selected text back into a stored type and
 * records it as a NamedItem. showAndGet opens the window and returns that item, or null. The list,
 * model and helper methods are package-private so the separate listener classes can act on them.
 */
package app.movement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import app.MainFrame;
import app.stock.OperationType;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.items.NamedItem;
import uteis.Uteis;

public class MovementListDialog extends DraggableDialog {

    /**
     * Result of showAndGet; it stays null unless confirm finds the selected type.
     */
    private NamedItem selected;
    JList list;
    SortedListModel model;
    private JScrollPane scrollPane;

    public MovementListDialog(String dialogTitle, String initialSelection) {
        super(MainFrame.mainFrame, dialogTitle, false);
        setResizable(false);
        selected = null;
        addWindowListener(new DialogCloseListener(this));

        model = new SortedListModel(this);

        Vector movements = MovementDao.listActive();

        // Each label is prefix plus stored description, e.g. an entry type "Frete" shows as "(+)
        // Entrada - Frete". The listeners strip this same prefix to get back to the row.
        for (int i = 0; i < movements.size(); i++) {

            OperationType type = (OperationType) movements.get(i);
            String typePrefix = type.getEntry() ? "(+) Entrada - " : "(- ) Saída - ";
            model.addElement(typePrefix + type.getDescription());
        }

        list = new JList(model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(10);
        // Preselects the caller's label if it is in the list; a null value leaves nothing
        // selected.
        select(initialSelection);

        list.addMouseListener(new DoubleClickListener(this));
        list.addKeyListener(new EnterKeyListener(this));
        scrollPane = new JScrollPane(list);
        // Width is fixed at 200 pixels and the height kept for ten rows; long labels are cut off
        // because horizontal scrolling is disabled.
        scrollPane.setPreferredSize(new Dimension(200, scrollPane.getPreferredSize().height));
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, BorderLayout.CENTER);

        GradientButton insertButton = new GradientButton("Inserir", new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
        GradientButton editButton = new GradientButton("Alterar", new ImageIcon(Uteis.findResourceUrl("imagens/pencil14.png")));
        GradientButton deleteButton = new GradientButton("Excluir", new ImageIcon(Uteis.findResourceUrl("imagens/x.gif")));
        GradientButton okButton = new GradientButton("Ok");
        insertButton.addActionListener(new InsertListener(this));
        insertButton.setMargin(new Insets(2, 2, 2, 2));
        insertButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        editButton.addActionListener(new EditListener(this));
        editButton.setMargin(new Insets(2, 2, 2, 2));
        editButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        deleteButton.addActionListener(new DeleteListener(this));
        deleteButton.setMargin(new Insets(2, 2, 2, 2));
        deleteButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        okButton.addActionListener(new ConfirmListener(this));

        // Insert and edit take the delete button's size so the three stack at equal widths.
        insertButton.setPreferredSize(deleteButton.getPreferredSize());
        insertButton.setMinimumSize(deleteButton.getPreferredSize());
        insertButton.setMaximumSize(deleteButton.getPreferredSize());
        editButton.setPreferredSize(deleteButton.getPreferredSize());
        editButton.setMinimumSize(deleteButton.getPreferredSize());
        editButton.setMaximumSize(deleteButton.getPreferredSize());

        Box buttonsBox = Box.createVerticalBox();
        // The 80-pixel-wide strut makes the button column at least that wide; the 1-pixel ones
        // only add vertical gaps.
        buttonsBox.add(Box.createRigidArea(new Dimension(80, 10)));
        buttonsBox.add(insertButton);
        buttonsBox.add(Box.createRigidArea(new Dimension(1, 10)));
        buttonsBox.add(editButton);
        buttonsBox.add(Box.createRigidArea(new Dimension(1, 10)));
        buttonsBox.add(deleteButton);

        JPanel footerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 4));
        footerPanel.add(okButton);
        panel.add(footerPanel, BorderLayout.SOUTH);
        panel.add(buttonsBox, BorderLayout.WEST);
        add(panel);
        pack();
        setLocationRelativeTo(MainFrame.mainFrame);
        list.requestFocus();
    }

    // Built-in movement types that may be neither edited nor deleted
    protected boolean isFixed(String item) {
        // Compares the full prefixed label exactly, so spacing and accents must match character
        // for character.
        return item.equals("(+) Entrada - Compra") || item.equals("(+) Entrada - Devolução de venda") || item.equals("(+) Entrada - Bonificação / Brinde ") || item.equals("(- ) Saída - Devolução de compra") || item.equals("(- ) Saída - Perda / Quebra / Deterioração");
    }

    final void select(String text) {
        list.setSelectedValue(text, true);
    }

    /**
     * Returns null when nothing is selected.
     */
    protected String selectedText() {

        return (String) list.getSelectedValue();
    }

    /**
     * Example: "(- ) Saída - Perda" becomes "Perda" with isEntry false. The item built from the
     * stored row takes that row's id and a freshly prefixed description. The window is hidden and
     * disposed whether or not anything was found.
     */
    final void confirm() {
        if (!list.isSelectionEmpty()) {

            String text = selectedText();

            boolean isEntry = false;

            if (text.contains("(+) Entrada - ")) {

                text = text.replace("(+) Entrada - ", "");
                isEntry = true;
            }

            if (text.contains("(- ) Saída - ")) {

                text = text.replace("(- ) Saída - ", "");
                isEntry = false;
            }

            OperationType type = MovementDao.findMovement(text, isEntry);

            if (type != null) {

                String typePrefix = type.getEntry() ? "(+) Entrada - " : "(- ) Saída - ";
                selected = new NamedItem(type.getId(), typePrefix + type.getDescription());
            }
        }

        setVisible(false);

        dispose();
    }

    /**
     * Returns whatever confirm recorded by the time setVisible returns.
     */
    public NamedItem showAndGet() {
        setVisible(true);

        return selected;
    }
}
