package app.phone;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Phone entry made of an area-code field and a number field; the value reads "(DD) NNNN-NNNN".
 */
public class PhoneField extends JPanel {
    final JTextField input;
    private final PhoneField2 numberField;
    private final boolean mobile;
    private final boolean required;

    public PhoneField(boolean mobile, boolean required) {
        super(new BorderLayout(4, 0));
        this.mobile = mobile;
        this.required = required;
        input = new JTextField(2);
        input.addKeyListener(new DigitKeyFilter(this));
        input.getDocument().addDocumentListener(new PhoneAdvanceListener(this));
        numberField = new PhoneField2(mobile);
        add(input, BorderLayout.WEST);
        add(numberField, BorderLayout.CENTER);
    }

    public JTextField getAreaCodeField() {
        return input;
    }

    public JTextField getNumberField() {
        return numberField;
    }

    private String areaDigits() {
        return input.getText().replaceAll("\\D+", "");
    }

    private String numberDigits() {
        return numberField.getText().replaceAll("\\D+", "");
    }

    public boolean isBlank() {
        return areaDigits().isEmpty() && numberDigits().isEmpty();
    }

    public boolean isFilled() {
        // Eight or more number digits count as filled, so ten digits pass here yet fail
        // checkValid().
        return areaDigits().length() == 2 && numberDigits().length() >= 8;
    }

    /** Tells the user and focuses the field when the number is missing (if required) or malformed. */
    public boolean checkValid() {
        String kind = mobile ? "celular" : "telefone";
        // Blank means neither part holds a digit; fields with only punctuation or spaces count as
        // blank.
        if (isBlank()) {
            if (!required)
                return true;
            JOptionPane.showMessageDialog(this, "Preencha o " + kind + ".", "Campo obrigatório", JOptionPane.INFORMATION_MESSAGE);
            input.requestFocus();
            return false;
        }
        if (areaDigits().length() != 2) {
            JOptionPane.showMessageDialog(this, "Informe o DDD do " + kind + " com 2 dígitos.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            input.selectAll();
            input.requestFocus();
            return false;
        }
        int len = numberDigits().length();
        // Mobile numbers need exactly 9 digits; landlines take 8 or 9.
        if (mobile ? len != 9 : (len != 8 && len != 9)) {
            JOptionPane.showMessageDialog(this, "Número de " + kind + " inválido.", "Mensagem", JOptionPane.INFORMATION_MESSAGE);
            numberField.selectAll();
            numberField.requestFocus();
            return false;
        }
        return true;
    }

    public String getPhoneNumber() {
        // With no area digits the typed number is returned without parentheses.
        if (areaDigits().isEmpty())
            return numberField.getText().trim();
        return "(" + areaDigits() + ") " + numberField.getText().trim();
    }

    public void setValue(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D+", "");
        // Ten or more digits split into the first two as area code and the rest as number, e.g.
        // "(11) 98765-4321" gives "11" and "987654321"; fewer digits all go to the number field
        // and the area code is cleared.
        input.setText(digits.length() >= 10 ? digits.substring(0, 2) : "");
        numberField.setText(digits.length() >= 10 ? digits.substring(2) : digits);
    }

    public void setEditableState(boolean editable) {
        input.setEditable(editable);
        numberField.setEditable(editable);
    }

    public void setBackgroundAll(Color color) {
        input.setBackground(color);
        numberField.setBackground(color);
    }

    public void setBorderAll(Border border) {
        input.setBorder(border);
        numberField.setBorder(border);
    }
}
