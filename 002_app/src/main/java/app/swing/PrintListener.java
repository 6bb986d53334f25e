/*
 * Prints the HTML text that a report dialog shows, after an optional permission check, through
 * Swing's print dialog.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLDocument;

import accounttype.AccessControl;
import uteis.HtmlFormatter;

final class PrintListener implements ActionListener {

   final int level;
   final String msg;
   final JEditorPane htmlComponent;

   PrintListener(int level, String msg, JEditorPane htmlComponent) {
      this.level = level;
      this.msg = msg;
      this.htmlComponent = htmlComponent;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // A level of zero or less skips the permission check; otherwise a denied check ends the call
      // without printing.
      if (level > 0 && !AccessControl.hasPermission(level, true)) {
         return;
      }
      try {
         // Adapts the screen HTML for paper: it adds a blank line before the end, removes a
         // leading break, and turns the 28px and 12px sizes into 14pt and 8pt.
         String msg2print = msg.replace("</html>", "<div><br>&nbsp</div></html>");
         msg2print = msg2print.replace("<html><br>", "<html>");
         msg2print = msg2print.replace("28px", "14pt");
         msg2print = msg2print.replace("12px", "8pt");
         msg2print = HtmlFormatter.wrapHtml(msg2print, "Saldo da Gaveta");
         final JEditorPane textToPrint = new JEditorPane("text/html", msg2print);
         int fontSize = 8;
         String style = "body { font-family: " + this.htmlComponent.getFont().getFamily()
                  + "; font-size: " + fontSize + "pt; }";
         ((HTMLDocument) textToPrint.getDocument()).getStyleSheet().addRule(style);
         final PrintRequestAttributeSet printAS = new HashPrintRequestAttributeSet();
         // The printable area begins 10 mm from the left and 5 mm from the top and spans 190 by
         // 288 mm; pages have no header and a footer with the page number.
         printAS.add(new MediaPrintableArea(10, 5, 190, 288, MediaPrintableArea.MM));
         textToPrint.print(new MessageFormat(""), new MessageFormat("Página - {0}"), true, null, printAS, true);
      } catch (Exception err) {
         logging.ProgramLog.logException(err, "Erro ao Imprimir Saldo da Gaveta");
         err.printStackTrace();
      }
   }
}
