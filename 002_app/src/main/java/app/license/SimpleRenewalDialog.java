/*
 * Builds the renewal window for the case without invoice data. It has a code field, a validate
 * button and, in the same row, either a postpone button or the limited mode and exit buttons,
 * depending on the days since the plan lapsed. The listener classes in this package take the
 * instance and reach codeField and close() directly. show() displays the dialog and disposes it
 * through close() once setVisible returns.
 */
package app.license;

import java.awt.BorderLayout;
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

import app.MainFrame;
import app.Theme;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.MessageDialogs;
import uteis.Uteis;

public class SimpleRenewalDialog {

    /**
     * Created at field initialization with the owner frame from MessageDialogs.
     */
    private DraggableDialog dialog = new DraggableDialog(MessageDialogs.getOwnerFrame(), "Renovação de Licença");
    /**
     * Package-visible so SimpleActivationListener, SimpleUppercaseFilter and SimpleWindowListener
     * can read it, select its text and focus it.
     */
    JTextField codeField = new JTextField();

    public SimpleRenewalDialog(final SerialInfo activationCode) {

        codeField.setDisabledTextColor(Theme.disabledTextColor);
        codeField.setPreferredSize(new Dimension(codeField.getPreferredSize().width, 26));

        // Treated as days since the plan lapsed: the count is subtracted from today for the date
        // shown, and above 15 the postpone button is replaced.
        int daysLeft = activationCode.daysUntilExpiry();
        // Clamped at 0. For example, daysLeft 3 gives 13 days remaining and daysLeft 20 gives 0.
        int daysLeftToMax = Math.max(16 - daysLeft, 0);

        Map attributes = new HashMap();
        // Adds extra letter spacing to the 16-point monospaced font used for the code.
        attributes.put(TextAttribute.TRACKING, 0.08);
        Font f = new Font(Font.MONOSPACED, Font.PLAIN, 16).deriveFont(attributes);
        codeField.setFont(f);
        ((AbstractDocument) codeField.getDocument()).setDocumentFilter(new SimpleUppercaseFilter(this));

        dialog.addWindowListener(new SimpleWindowListener(this));

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 5));
        GradientButton buttonValidate = new GradientButton("Validar Código");
        // Built with daysLeftToMax whether or not the button is added. "dia" stays singular only
        // for values of 1 or less.
        GradientButton buttonIgnore = new GradientButton("<html><div align=center><b>Deixar para depois</b></div><div style='padding-top: 2px;' align=center>(Você tem " + daysLeftToMax + " dia" + (daysLeftToMax > 1 ? "s" : "") + ")</div></html>");
        GradientButton buttonLimitedMode = new GradientButton("<html><div align=center><b>Acessar Modo Limitado</b></div><div style='padding-top: 2px;' align=center>(Funcionalidades limitadas)</div></html>");
        GradientButton buttonExit = new GradientButton("Sair do sistema");
        // Limited mode keeps its natural width at 55 pixels high, while validate, postpone and
        // exit are fixed at 150 by 55, all in one row.
        buttonLimitedMode.setPreferredSize(new Dimension(buttonLimitedMode.getPreferredSize().width, 55));
        buttonValidate.setPreferredSize(new Dimension(150, 55));
        buttonIgnore.setPreferredSize(new Dimension(150, 55));
        buttonExit.setPreferredSize(new Dimension(150, 55));
        panel4.add(buttonValidate);
        // After the 15-day grace period only the limited mode or exiting remain
        if (daysLeft > 15) {
            panel4.add(buttonLimitedMode);
            panel4.add(buttonExit);
        } else {
            panel4.add(buttonIgnore);
        }

        String venceu;
        {
            Calendar c = Calendar.getInstance();
            // Today minus daysLeft is shown as the date the plan lapsed.
            c.add(Calendar.DATE, -daysLeft);
            Date d = c.getTime();
            venceu = Uteis.formatDate(d);
        }
        // The red deadline line appears only during the grace period, where daysLeftToMax is at
        // least 1.
        String deadlineNotice = daysLeft > 15 ? "" : "<div style='color: #DD0000; padding-top: 10px;'>Você tem " + daysLeftToMax + " dias para inserir o código.</div>";

        String html = 
                "<html><body style='width: 400px;'>" +
                "<div align=center><b><font size=6>Renovação de Licença</font></b></div>" +
                "<div style='padding-top: 15px;'>A assinatura de seu plano venceu em: " + venceu + "<br><br></div>" +
                "<div>É necessário inserir o novo código de ativação para renovar a licença.<br><br>O código de ativação é enviado por email assim que o pagamento da assinatura é realizado. Verifique seu email, caso já tenha pago.<br><br>Se você ainda não pagou, poderá adquirir um novo código de ativação assinando um plano no site www.vendor.example. Após a assinatura do plano, você irá receber um novo código de ativação.</div>" +
                deadlineNotice +
                "<div style='padding-bottom: 5px; padding-top: 10px;'><b>Código de Ativação:</b> <font color=#656565>&nbsp;&nbsp;&nbsp;(Formato: XXXX - XXXX - XXXX - XXXX)</font></div>" +
                "</body></html>";

        HtmlPane htmlPane = new HtmlPane(html);
        JPanel panel2 = new JPanel(new BorderLayout(0, 0));
        panel2.add(htmlPane, BorderLayout.NORTH);
        panel2.add(codeField, BorderLayout.CENTER);

        JPanel panel10 = new JPanel(new BorderLayout());
        panel10.add(panel2, BorderLayout.NORTH);
        panel10.add(panel4, BorderLayout.SOUTH);

        JPanel p3 = new JPanel(new BorderLayout(0, 0));
        p3.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        p3.add(panel10, BorderLayout.CENTER);
        p3.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        p3.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        p3.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
        dialog.add(p3);

        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        // The title bar close button does nothing, so the user has to leave through one of the
        // buttons.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        buttonValidate.addActionListener(new SimpleActivationListener(this));
        // Enter in the code field clicks the validate button.
        codeField.addActionListener(new SimpleClickListener(this, buttonValidate));

        buttonLimitedMode.setFont(buttonLimitedMode.getFont().deriveFont(Font.PLAIN));
        buttonLimitedMode.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonLimitedMode.addActionListener(new SimpleLimitedModeListener(this));
        // The postpone button takes its font from the limited mode button, which was already made
        // plain above.
        buttonIgnore.setFont(buttonLimitedMode.getFont().deriveFont(Font.PLAIN));
        buttonIgnore.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonIgnore.addActionListener(new SimpleCloseDialogListener(this));
        buttonExit.addActionListener(new SimpleExitAppListener(this));
    }

    public void show() {
        dialog.setVisible(true);
        // Disposes the window as soon as setVisible returns, even if a listener already closed it.
        close();
    }

    final void close() {
        // The guard lets close() run again after a listener has already closed the dialog, as
        // show() does.
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
