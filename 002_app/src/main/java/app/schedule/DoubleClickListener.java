package app.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener de cliques do mouse na tabela.
 * Se o usuário der um duplo-clique, fechamos o dialog,
 * ou então ele faz a seleção da tabela e aperta o botão
 * por conta dele.
 *
 */
class DoubleClickListener extends MouseAdapter {
   final TablePickerDialog dialog;

   DoubleClickListener(TablePickerDialog dialog)
   {
      this.dialog = dialog;
   }
	@Override
	public void mouseClicked(MouseEvent me) {
		// Any multi-click closes the dialog, keeping whatever the click selected.
		if (me.getClickCount() > 1) {
			dialog.dispose();
		}
	} 
}
