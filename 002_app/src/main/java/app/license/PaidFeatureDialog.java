/*
 * Builds an undecorated overlay saying a feature belongs to the paid plans. It has a
 * custom-painted subscribe button, an optional "Exemplo" button and a "Depois" button. PlanButton
 * reads this object's three color fields while painting, and PlanButtonBorderListener swaps the
 * subscribe button's border on hover and press. PlanSubscribeAction and CloseAction call back into
 * close(), while PreviewAction opens the preview in the browser. The preview image name given to
 * the constructor decides whether "Exemplo" is visible and how "Depois" is sized.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import app.MainFrame;
import app.swing.BorderUtils;
import app.swing.GradientButton;
import app.swing.HtmlPane;
import app.swing.OverlayDialog;
import uteis.Uteis;

public class PaidFeatureDialog {

    /**
     * Background fills used by PlanButton for the normal, hover and pressed states; the pressed
     * color is the lightest of the three.
     */
    final Color normalColor = new Color(50, 120, 50);
    final Color hoverColor = new Color(55, 135, 55);
    final Color pressedColor = new Color(90, 170, 90);
    /**
     * Cleared by close(), so a second close() does nothing.
     */
    private OverlayDialog dialog;

    public PaidFeatureDialog(String previewImage) {
        dialog = new OverlayDialog(MainFrame.mainFrame, "Funcionalidade dos Planos Pagos");
        // With no title bar, the 4-pixel gray root border is the only frame drawn around the
        // overlay.
        dialog.setUndecorated(true);
        dialog.getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY, 4));

        Box buttonVerticalBox = Box.createVerticalBox();
        JButton subscribeButton = new PlanButton(this, "Assinar Plano");
        subscribeButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        subscribeButton.setBackground(new Color(50, 120, 50));
        subscribeButton.setForeground(Color.WHITE);
        // Turning off the standard background fill leaves PlanButton's own solid fill as the
        // visible background.
        subscribeButton.setContentAreaFilled(false);
        subscribeButton.setFocusPainted(false);
        subscribeButton.setFont(new Font(Font.DIALOG, Font.BOLD, 16));
        subscribeButton.setBorder(BorderUtils.createLineBorderWithMargin(new Color(0, 60, 0), 2, new Insets(10, 16, 10, 16)));
        subscribeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // This initial border is replaced by the listener on the first model change, such as
        // hovering or pressing.
        subscribeButton.addChangeListener(new PlanButtonBorderListener(this, subscribeButton));
        subscribeButton.addActionListener(new PlanSubscribeAction(this));
        // The centered FlowLayout panel centers the subscribe button horizontally within the
        // vertical box.
        JPanel buttonVerticalBox2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        buttonVerticalBox2.add(subscribeButton);
        buttonVerticalBox.add(buttonVerticalBox2);
        buttonVerticalBox.add(Box.createVerticalStrut(30));

        GradientButton exampleButton = new GradientButton("Exemplo");
        exampleButton.addActionListener(new PreviewAction(this, previewImage));
        // A null image name leaves nothing to preview, so the button is hidden while keeping its
        // listener.
        if (previewImage == null) {
            exampleButton.setVisible(false);
        }
        // Neither lower button takes keyboard focus.
        exampleButton.setFocusable(false);

        GradientButton closeButton = new GradientButton("Depois");
        if (previewImage != null) {
            // Copying the example button's preferred size makes the two buttons equal; with no
            // preview the close button keeps its own size, since its partner is hidden.
            closeButton.setPreferredSize(exampleButton.getPreferredSize());
        }
        closeButton.addActionListener(new CloseAction(this));
        closeButton.setFocusable(false);

        JPanel defaultButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
        defaultButtonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        defaultButtonPanel.add(closeButton);
        defaultButtonPanel.add(exampleButton);
        buttonVerticalBox.add(defaultButtonPanel);
        buttonVerticalBox.add(Box.createVerticalStrut(20));

        // The resource URL is written into the img tag through its string form.
        URL silverBadgeURL = Uteis.findResourceUrl("imagens/silver-badge-big.png");
        // The body width of 320 pixels fixes the text width of the overlay.
        HtmlPane html = new HtmlPane("<html><body style='width: 320px;'>"
                + "<div style='font-size: 10px; padding-bottom: 8px; padding-top: 8px; padding-left: 5px; padding-right: 5px; background: #d9d9d9;' align=center>Funcionalidade dos Planos Pagos</div>"
                + "<div style='padding-top: 10px;' align=center><img src='" + silverBadgeURL + "' width=80 height=115></img></div>"
                + "<div align=center style='padding-bottom: 20px; padding-top: 10px; font-size: 14px; font-weight: bold;'>Esta é uma funcionalidade<br>"
                + "exclusiva dos planos pagos!</div>"
                + "<div align=center style='padding-bottom: 20px; font-size: 12px;'>Assine um plano para destravar<br>"
                + "esta e várias outras funcionalidades.</div>"
                + "</body></html>");
        html.setFont(html.getFont().deriveFont(Font.PLAIN));

        JPanel contentPanel = new JPanel(new BorderLayout(0, 0));
        contentPanel.add(Box.createVerticalStrut(20), BorderLayout.NORTH);
        contentPanel.add(html, BorderLayout.CENTER);
        contentPanel.add(buttonVerticalBox, BorderLayout.SOUTH);
        contentPanel.add(Box.createHorizontalStrut(20), BorderLayout.WEST);
        contentPanel.add(Box.createHorizontalStrut(20), BorderLayout.EAST);
        dialog.add(contentPanel);

        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo(MainFrame.mainFrame);
        // DISPOSE_ON_CLOSE frees the window when it is closed by the window system rather than by
        // close().
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    public void show() {
        dialog.setVisible(true);
    }

    final void close() {
        // Hides before disposing and nulls the reference; show() after this point would find no
        // dialog.
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
            dialog = null;
        }
    }

}
