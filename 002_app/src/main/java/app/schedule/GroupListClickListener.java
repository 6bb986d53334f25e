package app.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener que trata eventos de duplo-clique (mouse) na lista de 
 * profissionais dentro e fora do grupo.
 *
 */
class GroupListClickListener extends MouseAdapter {
	final GroupEditDialog dialog;

	GroupListClickListener(GroupEditDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void mousePressed(MouseEvent me) {
		
		// trata eventos de duplo-clique no mouse
		if (me.getClickCount() == 2) {
			
			// na lista 'Fora do grupo', aperta o botão 'Mover Direita'
			if (me.getSource() == dialog.outsideList) {
				dialog.moveRightButton.doClick();
			}
			
			// na lista 'Dentro do grupo', aperta o botão 'Mover Esquerda'
			else if (me.getSource() == dialog.insideList) {
				dialog.moveLeftButton.doClick();
			}
		}
	}
} // fim da classe GroupListClickListener
