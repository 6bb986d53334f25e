/*
 * Builds the licensing window. It holds an HTML text showing the current plan name and a
 * subscription link built from this machine's id, a field for the activation code, and Ok and
 * Cancel buttons. Ok and Enter in the field lead to ActivateAction, and Cancel leads to
 * CancelAction. Those classes reach back into this object through codeField and close().
 * LicenseWindowListener moves focus into the field when the window opens.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import app.Theme;
import app.MainFrame;
import app.database.VariableStore;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.MessageDialogs;

public class LicenseDialog {

    private DraggableDialog window;
    /**
     * Package-private so ActivateAction and LicenseWindowListener can read the typed code and move
     * focus to it.
     */
    JTextField codeField;

    public LicenseDialog() {
        window = new DraggableDialog(MessageDialogs.getOwnerFrame(), "Licenciamento");
        codeField = new JTextField();
        codeField.setDisabledTextColor(Theme.disabledTextColor);
        // Keeps the width the field computes for itself but fixes its height at 22 pixels.
        codeField.setPreferredSize(new Dimension(codeField.getPreferredSize().width, 22));
        // Passed to PlanManager.buildSubscriptionUrl to build the link in the text below.
        String macId = VariableStore.getMachineId();

        window.addWindowListener(new LicenseWindowListener(this));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        GradientButton okButton = new GradientButton("Ok");
        GradientButton cancelButton = new GradientButton("Cancelar");
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        // The plan name and link are computed once, when the dialog is built, so the text does not
        // change while this window is open.
        HtmlPane html = new HtmlPane("<html><body style='width: 360px;'>"
                + "<div align=center><b><font size=6>Licenciamento</font></b></div>"
                + "<div align=center style='padding-top: 10px;'><b>Plano atual: " + PlanManager.getPlanName() + "</b><br><br></div>"
                + "<div>Se você assinou um plano do Studio Plus, informe abaixo o seu código de ativação para ter as funcionalidades liberadas."
                + "<br><br>"
                + "<font color=#656565>Observação: O código é enviado para o email que você informa no momento da assinatura do plano.</font>"
                + "</div>"
                + "<div style='padding-top: 10px;'>"
                + "Caso queira assinar um plano com mais funcionalidades, utilize o seguinte link: <a href='" + PlanManager.buildSubscriptionUrl(macId) + "'>Assinar Plano</a>."
                + " Se o link não funcionar, acesse o site www.studioplus.example e clique no botão \"Assinar Plano\"."
                + "</div>"
                + "<div style='padding-bottom: 5px; padding-top: 10px;'><b>Código de Ativação:</b>"
                + " <font color=#656565>&nbsp;&nbsp;&nbsp;(Formato: XXXX - XXXX - XXXX - XXXX)</font>"
                + "</div>"
                + "</body></html>");
        html.setFont(html.getFont().deriveFont(Font.PLAIN));

        JPanel northPanel = new JPanel(new BorderLayout(0, 0));
        northPanel.add(html, BorderLayout.NORTH);
        northPanel.add(codeField, BorderLayout.CENTER);

        JPanel entirePane = new JPanel(new BorderLayout());
        entirePane.add(northPanel, BorderLayout.NORTH);
        entirePane.add(buttonPanel, BorderLayout.SOUTH);

        JPanel contentPanel = new JPanel(new BorderLayout(0, 0));
        // The four struts leave a 15-pixel margin above and on both sides and 10 pixels below the
        // content.
        contentPanel.add(Box.createVerticalStrut(15), BorderLayout.NORTH);
        contentPanel.add(entirePane, BorderLayout.CENTER);
        contentPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
        contentPanel.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
        contentPanel.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
        window.add(contentPanel);

        // pack() sizes the window to its content before the size is frozen and the window is
        // centered over the main frame.
        window.pack();
        window.setResizable(false);
        window.setLocationRelativeTo(MainFrame.mainFrame);
        window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Listeners are attached last, after the layout is complete; Enter in the field reuses the
        // Ok button's listener through doClick().
        okButton.addActionListener(new ActivateAction(this));
        codeField.addActionListener(new EnterKeyAction(this, okButton));
        cancelButton.addActionListener(new CancelAction(this));
    }

    public void show() {
        window.setVisible(true);
        // close() follows setVisible directly, so once setVisible returns the window is hidden and
        // disposed in any case; window is never set to null, so a later close() repeats both
        // calls.
        close();
    }

    final void close() {
        if (window != null) {
            window.setVisible(false);
            window.dispose();
        }
    }

}
