/*
 * Builds the renewal window shown after a plan lapses, with a code entry field, card and boleto
 * payment buttons, and a lower row whose buttons depend on how many days have passed. The listener
 * classes in this package take this instance and reach codeField and close() directly, which is
 * why both are package-visible. show() makes the dialog visible and calls close() once setVisible
 * returns. close() is null-guarded and can run again after a listener has already closed the
 * window.
 */
package app.license;

import app.MainFrame;
import app.Theme;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.MessageDialogs;
import uteis.Uteis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;

public class RenewalDialog2 {

    /**
     * Created at field initialization, owned by the frame MessageDialogs returns, before the
     * constructor lays anything out.
     */
    private DraggableDialog dialog = new DraggableDialog(MessageDialogs.getOwnerFrame(), "Renovação de Licença");
    /**
     * Read, selected and focused by ActivationCodeListener, UppercaseFilter and
     * RenewalWindowListener.
     */
    JTextField codeField = new JTextField();

    public RenewalDialog2(final LicenseStatus licenseStatus, final SerialInfo activationCode) {

        codeField.setDisabledTextColor(Theme.disabledTextColor);
        // Keeps the default width but fixes the height at 26 pixels.
        codeField.setPreferredSize(new Dimension(codeField.getPreferredSize().width, 26));

        // The code treats this value as days since the plan lapsed. The date shown is today minus
        // this count, and above 15 the postpone button is replaced.
        int daysLeft = activationCode.daysUntilExpiry();
        // Days left in the grace period, counted down from 16. For example, daysLeft 10 gives 6,
        // daysLeft 15 gives 1, and any value of 16 or more is clamped to 0.
        long daysLeftToMax = Math.max(16 - daysLeft, 0L);

        Map attributes = new HashMap();
        // TRACKING 0.08 widens the letter spacing of the 16-point monospaced font used for the
        // code.
        attributes.put(TextAttribute.TRACKING, 0.08);
        Font f = new Font(Font.MONOSPACED, Font.PLAIN, 16).deriveFont(attributes);
        codeField.setFont(f);
        ((AbstractDocument) codeField.getDocument()).setDocumentFilter(new UppercaseFilter(this));

        dialog.addWindowListener(new RenewalWindowListener(this));

        GradientButton buttonValidate = new GradientButton("Validar Código");
        GradientButton buttonPrintInvoice = new GradientButton("Imprimir boleto");
        GradientButton buttonCardPayment = new GradientButton("Pagar com cartão");
        // The label is built even when this button is not added below. A daysLeftToMax of 1 gives
        // "dia", and larger values give "dias".
        GradientButton buttonIgnore = new GradientButton(new Color(220, 220, 220), "<html><div align=center>Deixar para depois</div><div style='padding-top: 2px;' align=center>(Você tem " + daysLeftToMax + " dia" + (daysLeftToMax > 1 ? "s" : "") + ")</div></html>");
        GradientButton buttonLimitedMode = new GradientButton(new Color(220, 220, 220), "<html><div align=center><b>Acessar Modo Limitado</b></div><div style='padding-top: 2px;' align=center>(Funcionalidades limitadas)</div></html>");
        GradientButton buttonExit = new GradientButton(new Color(220, 220, 220), "Sair do sistema");
        buttonExit.setFont(buttonExit.getFont().deriveFont(Font.PLAIN));
        buttonValidate.setPreferredSize(new Dimension(150, 55));
        buttonPrintInvoice.setPreferredSize(new Dimension(150, 55));
        buttonCardPayment.setPreferredSize(new Dimension(150, 55));
        // The limited mode button keeps its natural width. The postpone and exit buttons copy that
        // width so the lower row lines up, all at 43 pixels high.
        buttonLimitedMode.setPreferredSize(new Dimension(buttonLimitedMode.getPreferredSize().width, 43));
        buttonIgnore.setPreferredSize(new Dimension(buttonLimitedMode.getPreferredSize().width, 43));
        buttonExit.setPreferredSize(new Dimension(buttonLimitedMode.getPreferredSize().width, 43));

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 5));
        panel4.add(buttonValidate);
        panel4.add(buttonCardPayment);
        panel4.add(buttonPrintInvoice);

        // After the 15-day grace period only the limited mode or exiting remain
        JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 5));
        // For example, daysLeft 16 shows limited mode and exit, while daysLeft 15 shows only the
        // postpone button with one day left.
        if (daysLeft > 15) {
            panel5.add(buttonLimitedMode);
            panel5.add(buttonExit);
        } else {
            panel5.add(buttonIgnore);
        }

        JPanel panel7 = new JPanel(new BorderLayout(0, 2));
        panel7.add(panel4, BorderLayout.NORTH);
        panel7.add(panel5, BorderLayout.SOUTH);

        String validUntil;
        {
            Calendar c = Calendar.getInstance();
            // Going back daysLeft days from now gives the date the text reports as when the plan
            // lapsed.
            c.add(Calendar.DATE, -daysLeft);
            Date d = c.getTime();
            validUntil = Uteis.formatDate(d);
        }
        // Shown only during the grace period, where daysLeftToMax is at least 1.
        String deadlineNotice = daysLeft > 15 ? "" : "<div style='color: #DD0000; padding-top: 10px;'>Você tem " + daysLeftToMax + " dias para inserir o código.</div>";

        String html = 
                "<html><body style='width: 400px;'>" +
                "<div align=center><b><font size=6>Renovação de Licença</font></b></div>" +
                "<div style='padding-top: 15px;'>A assinatura de seu plano venceu em: " + validUntil + "<br><br></div>" +
                "<div>É necessário inserir o novo código de ativação para renovar a licença.<br><br>O código de ativação é enviado por email assim que o pagamento da assinatura é realizado. Verifique seu email, caso já tenha pago.<br><br>Se você ainda não pagou, clique no botão \"Pagar com cartão\" ou \"Imprimir boleto\", mais abaixo. Assim que pagar, sua assinatura será renovada e você receberá um novo código de ativação.</div>" +
                deadlineNotice +
                "<div style='padding-bottom: 5px; padding-top: 10px;'><b>Código de Ativação:</b> <font color=#656565>&nbsp;&nbsp;&nbsp;(Formato: XXXX - XXXX - XXXX - XXXX)</font></div>" +
                "</body></html>";

        HtmlPane htmlPane = new HtmlPane(html);
        JPanel panel2 = new JPanel(new BorderLayout(0, 0));
        panel2.add(htmlPane, BorderLayout.NORTH);
        panel2.add(codeField, BorderLayout.CENTER);
        
        JPanel panel10 = new JPanel(new BorderLayout());
        panel10.add(panel2, BorderLayout.NORTH);
        panel10.add(panel7, BorderLayout.SOUTH);

        JPanel p3 = new JPanel(new BorderLayout(0, 0));
        p3.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        p3.add(panel10, BorderLayout.CENTER);
        p3.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        p3.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        p3.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
        dialog.add(p3);

        // pack sizes the window to its content before it is made non-resizable and centered over
        // the main frame.
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        // The title bar close button does nothing, so the window can only be left through its
        // buttons.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        buttonPrintInvoice.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonPrintInvoice.addActionListener(new PrintInvoiceListener(this, licenseStatus));
        buttonCardPayment.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonCardPayment.addActionListener(new CardPaymentListener(this, licenseStatus));
        buttonValidate.addActionListener(new ActivationCodeListener(this));
        // Enter in the code field clicks the validate button.
        codeField.addActionListener(new ClickButtonListener(this, buttonValidate));
        
        buttonLimitedMode.setFont(buttonLimitedMode.getFont().deriveFont(Font.PLAIN));
        buttonLimitedMode.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonLimitedMode.addActionListener(new LimitedModeListener(this));
        // The postpone button takes its font from the limited mode button, which was already
        // switched to plain on the line above.
        buttonIgnore.setFont(buttonLimitedMode.getFont().deriveFont(Font.PLAIN));
        buttonIgnore.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonIgnore.addActionListener(new CloseDialogListener(this));
        buttonExit.addActionListener(new ExitAppListener(this));
    }

    public void show() {
        // close() follows setVisible, so the window is disposed once setVisible returns, whether
        // or not a listener already closed it.
        dialog.setVisible(true);
        close();
    }

    final void close() {
        // The null check guards close() calls from listeners and from show() alike.
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
