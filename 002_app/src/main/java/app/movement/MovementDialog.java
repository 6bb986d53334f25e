/*
 * Builds and shows a small form for one movement type: a combo for entry or exit, and a name field
 * with the matching prefix shown inside its border. show and showPrefilled display the window.
 * Afterwards they return the OperationType that OkListener left in result, or null if the user
 * cancelled or closed the window. The listeners use the package-private fields to validate input,
 * move focus and keep the prefix label in step with the combo.
 */
package app.movement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.stock.OperationType;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.text.LimitedTextField;
import uteis.Uteis;

public class MovementDialog {

    private DraggableDialog window;
    LimitedTextField nameField;
    JLabel typePrefixLabel;
    ComboBoxVini typeCombo;
    /**
     * Set only by OkListener on valid input; callers build a new dialog for each use.
     */
    OperationType result = null;

    public MovementDialog() {
        window = new DraggableDialog(MainFrame.mainFrame, "Tipo de Movimento");
        // The field's own border is removed because namePanel draws one around both the field and
        // the prefix.
        nameField = new LimitedTextField(22, 300);
        nameField.setBorder(null);
        typePrefixLabel = new JLabel();
        typePrefixLabel.setBackground(Color.WHITE);
        Uteis.setLabelBold(typePrefixLabel, false);
        typePrefixLabel.addMouseListener(new FocusOnClickListener(this));
        String[] typeOptions = new String[]{"Entrada", "Saída"};
        typeCombo = new ComboBoxVini(typeOptions);
        typeCombo.addActionListener(new TypeChangeListener(this));
        // Starting with no selection makes DialogOpenedListener and OkListener treat the form as
        // blank until a type is picked.
        typeCombo.setSelectedIndex(-1);

        window.addWindowListener(new DialogOpenedListener(this));

        // The prefix label sits inside the field border so it reads as part of the name
        JPanel namePanel = new JPanel(new BorderLayout(0, 0));
        namePanel.add(nameField, BorderLayout.CENTER);
        namePanel.add(typePrefixLabel, BorderLayout.WEST);
        namePanel.setBorder(BorderUtils.createMarginBorder(new JTextField().getBorder(), new Insets(0, 2, 2, 0)));
        namePanel.setBackground(Color.WHITE);

        JLabel[] labels = new JLabel[]{new JLabel(" Tipo:"), new JLabel(" Nome:")};

        JComponent[] fields = new JComponent[]{typeCombo, namePanel};

        JPanel formPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        // Each row places a label with gridwidth RELATIVE (-1), then its field with REMAINDER (0),
        // which ends the row; only the field stretches horizontally.
        for (int i = 0; i < labels.length; ++i) {
            gbc.gridwidth = -1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.0;
            gbc.insets = new Insets(2, 10, 5, 5);
            formPanel.add(labels[i], gbc);
            gbc.gridwidth = 0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.insets = new Insets(2, 0, 5, 10);
            formPanel.add(fields[i], gbc);
        }

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        GradientButton okButton = new GradientButton("Ok");
        GradientButton cancelButton = new GradientButton("Cancelar");
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JLabel heading = new JLabel("Tipo de Movimento");
        heading.setAlignmentX(Component.CENTER_ALIGNMENT);
        heading.setFont(new Font("Dialog", Font.BOLD, 26));

        Box headingBox = Box.createVerticalBox();
        headingBox.add(Box.createVerticalStrut(15));
        headingBox.add(heading);
        headingBox.add(Box.createVerticalStrut(25));

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(headingBox, BorderLayout.NORTH);
        topPanel.add(formPanel, BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        window.add(topPanel);
        window.pack();
        window.setResizable(false);
        window.setLocationRelativeTo(MainFrame.mainFrame);
        // Listeners are attached after layout; Enter in the name field goes through okButton so it
        // runs the same checks.
        window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        okButton.addActionListener(new OkListener(this));

        nameField.addActionListener(new ButtonClickForwarder(this, okButton));

        cancelButton.addActionListener(new CancelListener(this));
    }

    /**
     * With a non-blank name, the combo is set (index 0 for entry, 1 for exit) and the name is
     * filled in; otherwise the form opens blank and the flag is ignored. close runs after
     * setVisible returns, and it only hides and disposes again if OkListener or Cancel already
     * did.
     */
    public OperationType showPrefilled(boolean entryType, String typeName) {
        if (typeName != null && typeName.trim().length() > 0) {
            typeCombo.setSelectedIndex(entryType ? 0 : 1);
            nameField.setText(typeName);
        }

        window.setVisible(true);
        close();

        return result;
    }

    /**
     * Opens the form blank for a new type.
     */
    public OperationType show() {
        return showPrefilled(false, null);
    }

    final void close() {
        if (window != null) {
            window.setVisible(false);
            window.dispose();
        }
    }
}
