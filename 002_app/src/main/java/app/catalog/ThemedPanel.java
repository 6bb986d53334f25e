/*
 * Length-limited text area that recolours the owner's observation area on each look-and-feel
 * update, using the panel background when the owner is not editable and the theme background
 * otherwise.
 */
package app.catalog;

import java.awt.Color;

import javax.swing.UIManager;

import app.Theme;
import app.text.LimitedTextArea;

class ThemedPanel extends LimitedTextArea {
   final ItemEditPanel owner;

   ThemedPanel(ItemEditPanel owner, int rows, int columns, int maxLength) {
      super(rows, columns, maxLength);
      this.owner = owner;
   }

   @Override
   public void updateUI() {
      super.updateUI();
      // the superclass constructor calls updateUI before owner is assigned
      if(this.owner != null && this.owner.observationArea != null) {
         this.owner.observationArea.setBackground(!this.owner.editable?(Color)UIManager.get("Panel.background"):Theme.background);
      }

   }
}
