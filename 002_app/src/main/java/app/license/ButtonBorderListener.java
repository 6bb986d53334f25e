/*
 * Restyles a button's border from its model state, giving pressed, hovered and idle each a green
 * line border with an inner margin.
 */
package app.license;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.swing.BorderUtils;

class ButtonBorderListener implements ChangeListener {
  
final JButton button;
final AdRemovalDialog owner;

 ButtonBorderListener(AdRemovalDialog owner, JButton button) {
  this.owner  = owner;
  this.button = button;
}

@Override
  public void stateChanged(ChangeEvent e) {
    // Pressed is tested before rollover because a pressed button is usually also under the mouse.
    if (button.getModel().isPressed()) {
      button.setBorder(BorderUtils.createLineBorderWithMargin(new Color(20,100,20), 2, new Insets(10, 16, 10, 16)));        
    } else if (button.getModel().isRollover()) {
      // The rollover border adds a 1-pixel outer line and trims each margin by one, so 1 + 2 + 9
      // equals 2 + 10 and the button keeps its size.
      button.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(80,200,80)),BorderUtils.createLineBorderWithMargin(new Color(20,100,20), 2, new Insets(9, 15, 9, 15)))); 
    } else {
      button.setBorder(BorderUtils.createLineBorderWithMargin(new Color(10,60,10), 2, new Insets(10, 16, 10, 16)));        
    }      
  }
}
