/*
 * Builds a dialog that lists each active professional beside an amount field, for posting salary,
 * thirteenth-salary or vacation payments. The constructor lays out the rows and wires the Ok
 * button to SaveEntriesListener and the close button to CloseDialogListener. showDialog checks
 * permission and that active professionals exist, shows the window, and then returns the saved
 * flag that SaveEntriesListener sets. The professionals vector and the valueFields array share
 * indices, and InsertFieldsTask depends on that. closeDialog reloads the first PaymentPanel tab
 * before disposing the window.
 */
package app.adjustments;

import commission.PaymentPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.customer2.Professional;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.TitledPanel;
import app.text.LimitedTextField;
import accounttype.AccessControl;

public class PayrollEntryDialog {

    private DraggableDialog dialog;
    /**
     * Written by SaveEntriesListener and returned by showDialog after the window closes.
     */
    boolean saved;

    /**
     * Type codes for the constructor. SaveEntriesListener uses TYPE_SALARY to pick a 20-day
     * recent-entry check instead of a 300-day one.
     */
    public static final short TYPE_SALARY = 1;
    public static final short TYPE_THIRTEENTH = 2;
    public static final short TYPE_VACATION = 3;

    /**
     * Active professionals in the same order as valueFields, so index i in both refers to the same
     * person.
     */
    Vector professionals;
    /**
     * Null when no active professionals were found, and both listeners check for that before using
     * it.
     */
    LimitedTextField[] valueFields;
    short type;

    public PayrollEntryDialog(short type) {

        this.type = type;

        // This name is used in SaveEntriesListener's messages and is stored as the adjustment type
        // by each insert. An unrecognised type code gets a placeholder name.
        String objectString = this.type == TYPE_SALARY ? "Salário"
                : this.type == TYPE_THIRTEENTH ? "Décimo Terceiro"
                : this.type == TYPE_VACATION ? "Férias"
                : "Tipo desconhecido de salario ferias 13";

        // Any type other than salary or thirteenth falls through to the vacation title, unlike
        // objectString.
        String titleString = this.type == TYPE_SALARY ? "Lançar Salários"
                : this.type == TYPE_THIRTEENTH ? "Lançar Décimo Terceiro"
                : "Lançar Férias";

        dialog = new DraggableDialog(MainFrame.mainFrame, titleString);
        saved = false;

        JPanel fieldsPanel = new JPanel(new GridBagLayout());

        professionals = app.customer2.DaoCliProf.listProfissionaisAtivos();

        if (professionals != null && professionals.size() > 0) {

            JLabel[] labels = new JLabel[professionals.size()];
            valueFields = new LimitedTextField[professionals.size()];

            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.EAST;

            // Each row is a right-aligned label in a RELATIVE cell, followed by the field panel in
            // a REMAINDER cell that ends the grid row.
            for (int i = 0; i < labels.length; i++) {
                labels[i] = new JLabel(" " + ((Professional) professionals.get(i)).getName() + " :");
                valueFields[i] = new LimitedTextField(7, 10, true, true);

                c.gridwidth = GridBagConstraints.RELATIVE;
                c.fill = GridBagConstraints.NONE;
                c.weightx = 0;
                c.insets = new Insets(2, 10, 5, 5);
                fieldsPanel.add(labels[i], c);

                c.gridwidth = GridBagConstraints.REMAINDER;
                c.fill = GridBagConstraints.HORIZONTAL;
                c.weightx = 1;
                c.insets = new Insets(2, 0, 5, 10);

                JPanel inPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
                inPanel.add(valueFields[i]);

                inPanel.add(Box.createHorizontalStrut(5));
                JLabel reaisLabel = new JLabel("reais");
                reaisLabel.setFont(reaisLabel.getFont().deriveFont(Font.PLAIN));
                inPanel.add(reaisLabel);

                fieldsPanel.add(inPanel, c);
            }
        }

        dialog.addWindowListener(new FocusFirstFieldListener(this));

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5,15));
        GradientButton okButton = new GradientButton("Ok");
        GradientButton closeButton = new GradientButton("Fechar");

        southPanel.add(okButton);
        southPanel.add(closeButton);

        TitledPanel tp = new TitledPanel(titleString, "(Preencha apenas os que receberão)", 22, 11);

        JPanel containerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        containerPanel.add(fieldsPanel);
        // The flow-layout wrapper keeps the grid at its preferred size and centred inside the
        // scroll pane.
        JScrollPane scroller = new JScrollPane(containerPanel);
        scroller.setBorder(null);

        JPanel mainPanel = new JPanel(new BorderLayout(0, 0));
        mainPanel.add(scroller, BorderLayout.CENTER);

        JPanel grandPanel = new JPanel(new BorderLayout(0, 0));

        grandPanel.add(tp, BorderLayout.NORTH);
        grandPanel.add(mainPanel, BorderLayout.CENTER);
        grandPanel.add(southPanel, BorderLayout.SOUTH);

        dialog.add(grandPanel);

        // Width is the preferred width clamped to 400–800 pixels. Height is the preferred height
        // plus 40, capped at the main frame's height minus 50. For example, a preferred 300x900 in
        // a 768-pixel-high frame gives 400x718.
        dialog.setSize(Math.max(Math.min(dialog.getPreferredSize().width, 800), 400),
                Math.min(MainFrame.mainFrame.getSize().height - 50, dialog.getPreferredSize().height + 40));

        dialog.setLocationRelativeTo(MainFrame.mainFrame);

        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        okButton.addActionListener(new SaveEntriesListener(this, objectString));
        closeButton.addActionListener(new CloseDialogListener(this));
    }

    /**
     * Returns false without showing anything if permission 40 is refused or no active professional
     * exists. Otherwise it shows the window, runs closeDialog once setVisible returns, and reports
     * whether a save succeeded.
     */
    public boolean showDialog() {

        // On refusal the built window is still disposed through closeDialog, which also reloads
        // the payment panel.
        if (!AccessControl.hasPermission(40, true)) {

            closeDialog();

            return false;
        }

        if (!app.customer2.DaoCliProf.existsAtivo(false)) {

            javax.swing.JOptionPane.showMessageDialog(app.MainFrame.mainFrame,
                    "Não existem profissionais cadastrados.",
                    "Mensagem",
                    JOptionPane.INFORMATION_MESSAGE);

            return false;

        } else {

            dialog.setVisible(true);
            closeDialog();
            return saved;
        }

    }

    /**
     * Scrolls the field's row panel into view within the grid panel, then focuses the field and
     * selects its text so the value can be retyped. Both the validation path and the insert path
     * use it.
     */
    final void focusField(int index) {

        JPanel upperPanel = (JPanel) valueFields[index].getParent();
        java.awt.Rectangle rect = new java.awt.Rectangle(upperPanel.getLocation(), upperPanel.getSize());
        ((JPanel) upperPanel.getParent()).scrollRectToVisible(rect);

        valueFields[index].requestFocus();
        valueFields[index].selectAll();
    }

    /**
     * Reloads only the first PaymentPanel found among the main frame's tabs, then hides and
     * disposes the window. It can run twice for one dialog, once from a listener and once from
     * showDialog, and each call repeats the reload.
     */
    final void closeDialog() {

        if (dialog != null) {

            java.awt.Component[] components = MainFrame.tabs.getComponents();

            for (int i = 0; i < components.length; i++) {

                java.awt.Component component = components[i];

                if (component instanceof PaymentPanel) {

                    ((PaymentPanel) component).reloadData();

                    break;
                }
            }

            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
