package app.swing;

import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * 
 * This is the UI class for a tool tip without any accelerator text.
 * 
 */
class ToolTipUINoAccelerator extends MetalToolTipUI {
    /** Reference to the owner */
    final CustomToolTip owner;

    /**
     * The constructor for the UI for CustomToolTip.
     * @param tip the owner
     */
    ToolTipUINoAccelerator(CustomToolTip tip) {
        // Keeps the owning tip so the delegate stays tied to the tool tip it was created for.
        super();
        owner = tip;
    }

    /**
     * When asked for an accelerator string, always return the empty string.
     * @return the empty string
     */
    @Override
    public String getAcceleratorString() {
        // An empty string means no accelerator text is painted or counted in the tip's size.
        return "";
    }
}
