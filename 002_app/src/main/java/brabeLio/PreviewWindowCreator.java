/*
 * Builds the demo window when run: a PrintPreview for North American letter paper plus four
 * numeric arguments, a hidden editor pane loaded from the label template, a placeholder button and
 * a print button tied to that pane. Closing this main window exits the program.
 */
package brabeLio;

import java.io.IOException;

import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import app.swing.GradientButton;

final class PreviewWindowCreator implements Runnable {

    @Override
    public void run() {
      PrintPreview preview = new PrintPreview(MediaSizeName.NA_LETTER, 6.5, 12.7, 4.0, 12.7);
      JEditorPane pane = new JEditorPane();
      // The pane stays hidden, so its content reaches the user only through printing.
      pane.setVisible(false);
      try {
        pane.setPage(VinPrintPreviewDemo.labelTemplate);
      } catch (IOException ex) {
        // A template that cannot be loaded becomes an unchecked exception and stops the window
        // from being built.
        throw new RuntimeException(ex);
      }
      
      JPanel topPane = new JPanel();
      topPane.add(pane);
      topPane.add(new GradientButton("outros componentes...."));
      GradientButton printButton = new GradientButton("Imprimir");
      printButton.addActionListener(new PrintListener(this, preview, pane));
      topPane.add(printButton);
      
      JFrame main = new JFrame("Print Preview Demo");
      main.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      main.setSize(800, 600);
      main.add(topPane);
      main.setVisible(true);
    }
};
