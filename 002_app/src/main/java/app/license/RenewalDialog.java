/*
 * Builds the regular renewal prompt, offering to print a boleto, pay by card or postpone. The
 * constructor lays out an HTML message and three buttons. Each button is wired to a listener that
 * holds this dialog and, for payments, the LicenseStatus item; the payment listeners open a
 * browser page and then call close(). show() makes the dialog visible and disposes it through
 * close() once that call returns.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.MessageDialogs;

public class RenewalDialog {

     private DraggableDialog dialog;
    
    public RenewalDialog(LicenseStatus item, SerialInfo ac) {
        
        dialog = new DraggableDialog(MessageDialogs.getOwnerFrame(), "Renovação de Licença");

        JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 5));

        GradientButton boleto = new GradientButton("Imprimir boleto");
        GradientButton cartao = new GradientButton("Pagar com cartão");
        
        long daysLeftUntilGrace = 16 - ac.daysUntilExpiry();
        // The postpone days are min(item.getDaysLeft(), 16 minus daysUntilExpiry), floored at
        // zero. With daysUntilExpiry 5 and 8 days left, that is min(8, 11) = 8. The label adds the
        // plural suffix only for counts above one.
        long realGrace          = Math.max( Math.min(item.getDaysLeft() , daysLeftUntilGrace), 0);

        GradientButton ignore = new GradientButton("<html><div align=center><b>Deixar para depois</b></div><div style='padding-top: 2px;' align=center>(Você tem " + realGrace + " dia" + (realGrace > 1 ? "s": "") + ")</div></html>");
        ignore.setFont( ignore.getFont().deriveFont(Font.PLAIN) );
        
        int buttonHeight = 55;
        
        // The card button keeps its natural width and takes only the shared 55-pixel height;
        // boleto and postpone are fixed at 150 by 55.
        cartao.setPreferredSize(new Dimension(cartao.getPreferredSize().width, buttonHeight));
        
        Dimension d = new Dimension(150, buttonHeight);
        boleto.setPreferredSize(d);
        ignore.setPreferredSize(d);

        // Here the boleto option comes first, ahead of card and postpone.
        p.add(boleto);
        p.add(cartao);        
        p.add(ignore);
        
        String msg = 
                "<html>" +
                "<body style='width: 400px;'>" +
                "<div align=center><b><font size=6>Renovação de Licença</font></b></div>" +
                "<div style='padding-top: 15px;'>" +
                "Chegou o momento de renovar a assinatura de seu plano, que " + (ac.isActive() ? "vence" : "venceu") + " no dia " + ac.formatExpiry() + "<br><br>" + 
                "</div>" +
                "<div>" +
                "Escolha uma das opções de pagamento abaixo para renovar sua assinatura.<br><br>" +
                "Observação: Se você já pagou através de boleto, simplesmente clique no botão \"Deixar para depois\". O Sistema irá reconhecer o pagamento automaticamente após o boleto compensar, o que demora até 3 dias úteis." +
                "</div>" +
                "</body>" +
                "</html>";
        
        HtmlPane msgLbl = new HtmlPane(msg);
                
        JPanel idAndForm = new JPanel(new BorderLayout(0, 0));
        idAndForm.add(msgLbl, BorderLayout.NORTH);

        JPanel msgAndButtons = new JPanel(new BorderLayout());
        msgAndButtons.add(idAndForm, BorderLayout.NORTH);
        msgAndButtons.add(p, BorderLayout.SOUTH);

        JPanel mainPanel = new JPanel(new BorderLayout(0, 0));

        // Struts act as outer margins: 15 pixels on the top and sides, 10 at the bottom.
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
        // pack uses the preferred sizes set earlier, so any size change must come before it.
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        // The window frame's close action does nothing; only the listeners or show() close the
        // dialog.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // :: LISTENERS ---------------------------------------------------------------------------------------------:
        
        boleto.setAlignmentX(Component.CENTER_ALIGNMENT);
        boleto.addActionListener(new PrintBoletoListener(this, item));
                
        cartao.setAlignmentX(Component.CENTER_ALIGNMENT);
        cartao.addActionListener(new PayByCardListener(this, item));
                
        ignore.setAlignmentX(Component.CENTER_ALIGNMENT);
        ignore.addActionListener(new DeferLaterListener(this));
    }

    /**
     * Once setVisible returns, close hides and disposes the dialog.
     */
    public void show() {
        dialog.setVisible(true);
        close();
    }

    /**
     * Called from the listeners and from show(); it acts only when dialog is set, which the
     * constructor does.
     */
    final void close() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

}
