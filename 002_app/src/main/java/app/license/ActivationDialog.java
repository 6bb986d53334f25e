/*
 * Builds and runs the license renewal prompt where the user types an activation code. The
 * constructor lays out an HTML message, a monospaced code field that upper-cases its text, and two
 * buttons. It then wires package-private listeners that reach back through codeField and close().
 * Pressing Enter in the field clicks the validate button, so both routes end in
 * ActivationSubmitListener; the second button only closes the dialog. show() makes the dialog
 * visible and disposes it through close() once that call returns.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.font.TextAttribute;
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

public class ActivationDialog {

     private DraggableDialog dialog;
    
     /**
      * Package-private so the submit, window-open and Enter listeners can read the typed code and
      * move focus back to it; it is set once in the constructor.
      */
     JTextField codeField;
     
    public ActivationDialog(SerialInfo ac) {
        
        dialog = new DraggableDialog(MessageDialogs.getOwnerFrame(), "Renovação de Licença");

        codeField = new JTextField();
        codeField.setDisabledTextColor(Theme.disabledText);
        // Keeps the width the field computes for itself and fixes only the height at 26 pixels, so
        // the 16-point font fits.
        codeField.setPreferredSize(new Dimension(codeField.getPreferredSize().width, 26));
        
        Map attributes = new HashMap();
        // TRACKING is a fraction of the point size, so 0.08 on a 16-point font adds roughly 1.3
        // points between letters and spreads out the grouped code.
        attributes.put(TextAttribute.TRACKING, 0.08);
        Font font = new Font(Font.MONOSPACED, Font.PLAIN, 16).deriveFont(attributes);
        
        codeField.setFont(font);
        
        ((AbstractDocument) codeField.getDocument()).setDocumentFilter(new UpperCaseFilter(this));
        
        // Registered before the dialog is shown so its windowOpened callback can put the caret in
        // the code field.
        dialog.addWindowListener(new ActivationWindowListener(this));

        JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 5));

        GradientButton ok        = new GradientButton("Validar Código");

        // The days shown on the postpone button are the smaller of remainingDays and 16 minus
        // daysUntilExpiry, never below zero. Example: daysUntilExpiry 10 and remainingDays 20 give
        // min(20, 6) = 6, while daysUntilExpiry 20 gives -4, which is clamped to 0.
        long daysLeftUntilGrace  = 16 - ac.daysUntilExpiry();
        long realGrace           = Math.max( Math.min(ac.remainingDays() , daysLeftUntilGrace), 0);

        // The plural suffix is added only for counts above one, so both 0 and 1 read as singular.
        GradientButton ignore = new GradientButton("<html><div align=center><b>Deixar para depois</b></div><div style='padding-top: 2px;' align=center>(Você tem " + realGrace + " dia" + (realGrace > 1 ? "s": "") + ")</div></html>");
        ignore.setFont( ignore.getFont().deriveFont(Font.PLAIN) );
        
        // Both buttons share one 150 by 55 pixel Dimension so they line up; the 55-pixel height
        // leaves room for the two-line HTML label.
        Dimension d = new Dimension(150, 55);
        ok.setPreferredSize(d);
        ignore.setPreferredSize(d);

        p.add(ok);
        p.add(ignore);
        
        String msg = 
                "<html>" +
                "<body style='width: 400px;'>" +
                "<div align=center><b><font size=6>Renovação de Licença</font></b></div>" +
                "<div style='padding-top: 15px;'>" +
                "Chegou o momento de renovar a assinatura de seu plano, que vence no dia " + ac.formatExpiry() + "<br><br>" + 
                "</div>" +
                "<div>" +
                "Se você assinou o plano utilizando cartão de crédito, então você não precisa se preocupar, pois a renovação será feita automaticamente.<br><br>" +
                "Se você optou por boleto, então é necessário que você imprima e pague o boleto que enviamos por email. Após pagar o boleto, você receberá um outro email com seu código de ativação, dentro de 2 ou 3 dias úteis. Daí basta inserir este código no campo abaixo.<br><br>" +
                "Observação: Se você já pagou o boleto, simplesmente clique no botão \"Deixar para depois\". O Sistema irá reconhecer o pagamento automaticamente após o boleto compensar, o que demora até 3 dias úteis." +
                "</div>" +
                "<div style='padding-bottom: 5px; padding-top: 10px;'><b>Código de Ativação:</b> <font color=#656565>&nbsp;&nbsp;&nbsp;(Formato: XXXX - XXXX - XXXX - XXXX)</font></div>" +
                "</body>" +
                "</html>";
        
        HtmlPane msgLbl = new HtmlPane(msg);
                
        JPanel idAndForm = new JPanel(new BorderLayout(0, 0));
        idAndForm.add(msgLbl, BorderLayout.NORTH);
        idAndForm.add(codeField, BorderLayout.CENTER);

        JPanel msgAndButtons = new JPanel(new BorderLayout());
        msgAndButtons.add(idAndForm, BorderLayout.NORTH);
        msgAndButtons.add(p, BorderLayout.SOUTH);

        JPanel mainPanel = new JPanel(new BorderLayout(0, 0));

        // Struts on each side of the border layout act as margins: 15 pixels at the top, left and
        // right, and 10 at the bottom.
        Component verticalStrut = Box.createVerticalStrut(15);
        mainPanel.add(verticalStrut, BorderLayout.NORTH);

        mainPanel.add(msgAndButtons, BorderLayout.CENTER);

        Component verticalStrut_3 = Box.createVerticalStrut(10);
        mainPanel.add(verticalStrut_3, BorderLayout.SOUTH);

        Component horizontalStrut = Box.createHorizontalStrut(15);
        mainPanel.add(horizontalStrut, BorderLayout.WEST);

        Component horizontalStrut_1 = Box.createHorizontalStrut(15);
        mainPanel.add(horizontalStrut_1, BorderLayout.EAST);
        
        dialog.add(mainPanel);        
        // pack sizes the dialog from the preferred sizes set above, so any size change must come
        // before this call; resizing is switched off afterwards.
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        // Closing from the window frame is ignored, so the dialog goes away only through the
        // buttons, which call close(), or when show() finishes.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // :: LISTENERS ---------------------------------------------------------------------------------------------:
        
        ok.addActionListener(new ActivationSubmitListener(this));
        
        // Enter in the code field fires this listener, which clicks the validate button, so typed
        // and clicked submissions follow one path.
        codeField.addActionListener(new ValidateClickListener(this, ok));
        
        ignore.setAlignmentX(Component.CENTER_ALIGNMENT);
        ignore.addActionListener(new DismissActivationListener(this));
    }

    /**
     * close() runs as soon as setVisible returns, so the dialog is hidden and disposed by the time
     * show returns.
     */
    public void show() {
        dialog.setVisible(true);
        close();
    }

    /**
     * Called from the button listeners and from show(); it acts only when dialog is set, which the
     * constructor always does.
     */
    final void close() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }
}
