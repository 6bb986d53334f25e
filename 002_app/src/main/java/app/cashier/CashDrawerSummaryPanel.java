/*
 * Builds a read-only panel showing one cash drawer's balance for each payment form, looked up by
 * the given drawer id. The constructor creates a label and a non-editable field for each balance
 * and lays them out as label–field rows in a GridBagLayout. It fills the fields from the
 * CashDrawerReport returned by CashRegister.buildSummary and hides every row except cash whose
 * balance is zero. A titled header showing the opening date-time of the record from
 * CashRegister.findById goes north, and the form goes in the center. Values are set only in the
 * constructor, so showing new figures needs a new panel.
 */
package app.cashier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import app.swing.BorderUtils;
import app.swing.TitledPanel;
import uteis.Uteis;

/*
 * Painel que exibe o saldo da gaveta de um caixa
 */
public class CashDrawerSummaryPanel extends JPanel {
    private JPanel formPanel;

    private JLabel moneyLabel;
    private JLabel termChequeLabel;
    private JLabel sightChequeLabel;
    private JLabel creditCardLabel;
    private JLabel debitCardLabel;
    private JLabel fiadoLabel;

    private JTextField moneyField;
    private JTextField termChequeField;
    private JTextField sightChequeField;
    private JTextField creditCardField;
    private JTextField debitCardField;
    private JTextField fiadoField;

    /**
     * The same cashDrawerID feeds both lookups: findById for the header date and buildSummary for
     * the balances.
     */
    public CashDrawerSummaryPanel(int cashDrawerID) {
        super(new BorderLayout(0, 0));

        // Only the opening time of this record is read, for the title at the end of the
        // constructor.
        CashRegisterSummary cashEntry = CashRegister.findById(cashDrawerID);

        // Labels dos saldos
        moneyLabel = new JLabel("<html><b>Dinheiro:</b></html>");
        termChequeLabel = new JLabel("<html><b>Cheques a prazo:</b></html>");
        sightChequeLabel = new JLabel("<html><b>Cheques à vista:</b></html>");
        creditCardLabel = new JLabel("<html><b>Cartões de Crédito:</b></html>");
        debitCardLabel = new JLabel("<html><b>Cartões de Débito:</b></html>");
        fiadoLabel = new JLabel("<html><b>Fiado:</b></html>");

        // Campos de texto dos saldos
        moneyField = new JTextField(8);
        termChequeField = new JTextField(8);
        sightChequeField = new JTextField(8);
        creditCardField = new JTextField(8);
        debitCardField = new JTextField(8);
        fiadoField = new JTextField(8);

        moneyField.setHorizontalAlignment(JTextField.CENTER);
        termChequeField.setHorizontalAlignment(JTextField.CENTER);
        sightChequeField.setHorizontalAlignment(JTextField.CENTER);
        creditCardField.setHorizontalAlignment(JTextField.CENTER);
        debitCardField.setHorizontalAlignment(JTextField.CENTER);
        fiadoField.setHorizontalAlignment(JTextField.CENTER);

        moneyField.setEditable(false);
        termChequeField.setEditable(false);
        sightChequeField.setEditable(false);
        creditCardField.setEditable(false);
        debitCardField.setEditable(false);
        fiadoField.setEditable(false);

        moneyField.setFont(new Font("Dialog", Font.BOLD, 12));
        termChequeField.setFont(new Font("Dialog", Font.BOLD, 12));
        sightChequeField.setFont(new Font("Dialog", Font.BOLD, 12));
        creditCardField.setFont(new Font("Dialog", Font.BOLD, 12));
        debitCardField.setFont(new Font("Dialog", Font.BOLD, 12));
        fiadoField.setFont(new Font("Dialog", Font.BOLD, 12));

        // dá cara de entrada de dados nas caixas de texto
        Border border = BorderFactory.createLineBorder(Color.GRAY);
        Insets insets = new Insets(1, 1, 1, 1);
        BorderUtils.setBorderWithMargin(moneyField, border, insets);
        BorderUtils.setBorderWithMargin(termChequeField, border, insets);
        BorderUtils.setBorderWithMargin(sightChequeField, border, insets);
        BorderUtils.setBorderWithMargin(creditCardField, border, insets);
        BorderUtils.setBorderWithMargin(debitCardField, border, insets);
        BorderUtils.setBorderWithMargin(fiadoField, border, insets);

        // principal tela do layout
        JLabel[] labels = new JLabel[]{moneyLabel, debitCardLabel, creditCardLabel, sightChequeLabel, termChequeLabel, fiadoLabel};
        JComponent[] fields = new JComponent[]{moneyField, debitCardField, creditCardField, sightChequeField, termChequeField, fiadoField};

        formPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The anchor is set once and shared by every cell, so each label sits against the right
        // edge, next to its field.
        c.anchor = GridBagConstraints.EAST;

        for (int i = 0; i < labels.length; i++) {
            // RELATIVE puts the label in the next-to-last cell and REMAINDER then closes the row
            // with the field, so each iteration makes one row. Only the field gets weight 1.0 and
            // horizontal fill, so it takes all extra width while the label keeps its preferred
            // size. The bottom inset of 9 spaces the rows apart.
            c.gridwidth = GridBagConstraints.RELATIVE;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.insets = new Insets(2, 0, 9, 5);
            formPanel.add(labels[i], c);

            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            c.insets = new Insets(2, 0, 9, 4);
            formPanel.add(fields[i], c);
        }

        // preenche os campos com os saldos do caixa
        CashDrawerReport resumo = CashRegister.buildSummary(cashDrawerID);

        // Concatenating with "" turns each Money into text through String.valueOf, that is,
        // through its toString.
        moneyField.setText(resumo.getCashBalance() + "");
        termChequeField.setText(resumo.getTermChequeBalance() + "");
        sightChequeField.setText(resumo.getSightChequeBalance() + "");
        creditCardField.setText(resumo.getCreditCardBalance() + "");
        debitCardField.setText(resumo.getDebitCardBalance() + "");
        fiadoField.setText(resumo.getFiadoBalance() + "");

        // Moving the caret to 0 keeps the start of a value visible when the text is wider than the
        // eight-column field.
        moneyField.setCaretPosition(0);
        termChequeField.setCaretPosition(0);
        sightChequeField.setCaretPosition(0);
        creditCardField.setCaretPosition(0);
        debitCardField.setCaretPosition(0);
        fiadoField.setCaretPosition(0);

        // exibe apenas os saldos não nulos; o dinheiro aparece sempre
        termChequeLabel.setVisible(resumo.getTermChequeBalance().isNonZero());
        sightChequeLabel.setVisible(resumo.getSightChequeBalance().isNonZero());
        creditCardLabel.setVisible(resumo.getCreditCardBalance().isNonZero());
        debitCardLabel.setVisible(resumo.getDebitCardBalance().isNonZero());
        fiadoLabel.setVisible(resumo.getFiadoBalance().isNonZero());

        termChequeField.setVisible(resumo.getTermChequeBalance().isNonZero());
        sightChequeField.setVisible(resumo.getSightChequeBalance().isNonZero());
        creditCardField.setVisible(resumo.getCreditCardBalance().isNonZero());
        debitCardField.setVisible(resumo.getDebitCardBalance().isNonZero());
        fiadoField.setVisible(resumo.getFiadoBalance().isNonZero());

        // título com a data de abertura do caixa
        TitledPanel p = new TitledPanel("Saldo da Gaveta", "(Aberta em: " + Uteis.formatDateTimeShort(cashEntry.getOpenedAt()) + ")", new Font("Dialog", Font.BOLD, 20), new Font("Dialog", Font.PLAIN, 12));
        add(p, BorderLayout.NORTH);
        add(formPanel, BorderLayout.CENTER);
    }
}
