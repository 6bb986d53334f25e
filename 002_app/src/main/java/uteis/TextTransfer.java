package uteis;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import logging.ProgramLog;

/** Transferencia de texto. */
public final class TextTransfer implements ClipboardOwner {

    public static void main(String... aArguments) {
        TextTransfer textTransfer = new TextTransfer();
        System.out.println("Clipboard contains:" + textTransfer.getClipboardText());
        textTransfer.setClipboardText("blah, blah, blah");
        System.out.println("Clipboard contains:" + textTransfer.getClipboardText());
    }

    /**
     * Empty implementation of the ClipboardOwner interface.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        //do nothing
    }

    /**
     * Place a String on the clipboard, and make this class the owner of the
     * Clipboard's contents.
     */
    public void setClipboardText(String aString) {
        // Passing this as owner makes lostOwnership run when another program replaces the
        // contents.
        StringSelection stringSelection = new StringSelection(aString);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, this);
    }

    /**
     * Get the String residing on the clipboard.
     *
     * @return any text found on the Clipboard; if none found, return an empty String.
     */
    public String getClipboardText() {
        // get the Transferable on the clipboard:
        String result = "";
        // The requestor argument is unused by the system clipboard, so null is accepted.
        Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);

        // Only text content is read; images or files leave the result empty.
        boolean hasTransferableText = (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor));

        if (hasTransferableText) {
            try {
                if (contents != null) {
                    result = (String) (contents.getTransferData(DataFlavor.stringFlavor));
                }
            } catch (UnsupportedFlavorException ex) {
                //highly unlikely since we are using a standard DataFlavor
                ProgramLog.logException(ex);
            } catch (IOException ex) {
                ProgramLog.logException(ex);
            }
        }
        return result;
    }

}
