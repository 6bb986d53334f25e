/*
 * Entry point that builds the demo window on the Swing event thread; the label template is looked
 * up next to this class.
 */
package brabeLio;

import java.net.URL;

import javax.swing.SwingUtilities;

public class VinPrintPreviewDemo {

  static final URL labelTemplate = VinPrintPreviewDemo.class.getResource("etiquetas.html");

  public static void main(String[] args) {
    SwingUtilities.invokeLater(new PreviewWindowCreator());
  }
}
