/*
 * Labelled Swing action that calls close on the PrintPreview it was built with whenever it fires.
 */
package brabeLio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {

  final PrintPreview preview;

  CloseAction(PrintPreview paramPrintPreview, String name) {
    super(name);
    this.preview = paramPrintPreview;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    this.preview.close();
  }
}
