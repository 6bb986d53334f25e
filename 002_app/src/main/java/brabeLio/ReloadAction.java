/*
 * Labelled Swing action that calls reload on its preview whenever it fires, such as from a button.
 */
package brabeLio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction {

  final PrintPreview preview;

  ReloadAction(PrintPreview paramPrintPreview, String name) {
    super(name);
    this.preview = paramPrintPreview;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    this.preview.reload();
  }
}
