/*
 * Panel that frames a body component with a header on top, 15 px struts on both sides, and a
 * bottom stack. That stack holds an optional right-aligned label, an optional custom component and
 * an optional Ok button. Clicking Ok goes through OkButtonListener, which fires the property
 * change "fechou" from false to true. Code that owns the panel listens for that property.
 */
package app.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogPanel extends JPanel {

    private GradientButton okButton;
    Box contentBox;

    public DialogPanel(JComponent body, TitledPanel headerPanel) {
        this(body, headerPanel, null, null);
    }

    public DialogPanel(JComponent body, TitledPanel headerPanel, JLabel headerLabel) {
        this(body, headerPanel, headerLabel, null);
    }

    public DialogPanel(JComponent body, TitledPanel headerPanel, JLabel headerLabel, JPanel customHeaderComponent) {
        this(body, headerPanel, headerLabel, customHeaderComponent, true);
    }

    /**
     * The shorter constructors all end here with showOkButton true, so okButton is created unless
     * this constructor is called with false.
     */
    public DialogPanel(JComponent body, TitledPanel headerPanel, JLabel headerLabel, JPanel customHeaderComponent, boolean showOkButton) {
        super(new BorderLayout(0, 0));

        JPanel buttonPanel = null;

        if (showOkButton) {
            this.okButton = new GradientButton("Ok");
            this.okButton.addActionListener(new OkButtonListener(this));

            buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
            buttonPanel.add(this.okButton);
        }

        this.contentBox = Box.createVerticalBox();

        if (headerLabel != null) {
            // The label sits at the right with a 17 px strut after it and 10 px of space below.
            JPanel headerLabelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            headerLabelPanel.add(headerLabel);
            headerLabelPanel.add(Box.createHorizontalStrut(17));

            this.contentBox.add(headerLabelPanel);
            this.contentBox.add(Box.createVerticalStrut(10));
        }

        if (customHeaderComponent != null) {
            this.contentBox.add(customHeaderComponent);
        }

        // The button row is added last, so it always sits under the label and the custom
        // component.
        if (showOkButton) {
            this.contentBox.add(buttonPanel);
        }

        this.add(body, BorderLayout.CENTER);
        this.add(this.contentBox, BorderLayout.SOUTH);
        // Without a header panel, a 15 px strut gives the same top gap as the side struts.
        this.add(headerPanel != null ? headerPanel : Box.createVerticalStrut(15), BorderLayout.NORTH);
        this.add(Box.createHorizontalStrut(15), BorderLayout.EAST);
        this.add(Box.createHorizontalStrut(15), BorderLayout.WEST);
    }

    /**
     * okButton is null when the panel was built with showOkButton false.
     */
    public void setButtonText(String buttonText) {
        this.okButton.setText(buttonText);
    }

    /**
     * Hides or shows the whole bottom stack, Ok button included; the body stays visible.
     */
    public void setContentVisible(boolean visible) {
        this.contentBox.setVisible(visible);
    }

}
