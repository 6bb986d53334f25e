/*
 * Combines a movement-type combo box with a small edit button to its right. The combo fills the
 * centre and the button sits on the east side behind a 7-pixel gap. EditMovementTypesListener
 * opens the type editor from that button, and ResizeListener keeps the button as tall as the
 * combo. The getters and setters forward to the combo, so the selection lives there.
 */
package app.movement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import app.items.NamedItem;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import uteis.Uteis;

public class MovementTypePanel extends JPanel {

	MovementComboModel typeCombo;
	GradientButton editButton;
	/**
	 * The only writer in this code is EditMovementTypesListener, which stores the dialog's result
	 * here. getSelectedType reads the combo instead of this field.
	 */
	NamedItem selectedType = null;
	
	public MovementTypePanel() {
		super(new BorderLayout(0, 0));
		
		typeCombo = new MovementComboModel(false);
		typeCombo.setMaximumRowCount(15);
		// Keeps the combo's natural width but fixes its preferred height at 20 pixels. The
		// button's height then follows the combo's actual height through ResizeListener.
		typeCombo.setPreferredSize(new Dimension(typeCombo.getPreferredSize().width, 20));
		add(typeCombo, BorderLayout.CENTER);
		
		// Button for editing movement types
		editButton = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/bullet_add_1.png")));		
		editButton.setMargin(new Insets(0,1,0,1));
		editButton.setBorder(null);
		editButton.setContentAreaFilled(false);
		editButton.setFocusable(false);
		ToolTipVini.install(editButton, "Editar Tipos de Movimento");
		editButton.addActionListener(new EditMovementTypesListener(this));
		typeCombo.addComponentListener(new ResizeListener(this));
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.add(Box.createHorizontalStrut(7));
		panel.add(editButton);
		
		add(panel, BorderLayout.EAST);
	}	
	
	public NamedItem getSelectedType() {
		return typeCombo.getSelectedEntry();
	}
	
	/**
	 * String concatenation yields the text "null" when nothing is selected, never a null
	 * reference.
	 */
	public String getSelectedTypeText() {
		return typeCombo.getSelectedEntry() + "";
	}
	
	public int getSelectedIndex() {
		return typeCombo.getSelectedIndex();
	}
	
	public void setSelectedTypeName(String typeName) {
		typeCombo.setSelectedItem(typeName);
	}
	
	public void setSelectedType(NamedItem type) {
		typeCombo.setSelectedItem(type);
	}
	
	public void setSelectedIndex(int index) {
		typeCombo.setSelectedIndex(index);
	}
	
	public MovementComboModel getTypeCombo() {
		return typeCombo;
	}
	
	public GradientButton getEditButton() {
		return editButton;
	}
}
