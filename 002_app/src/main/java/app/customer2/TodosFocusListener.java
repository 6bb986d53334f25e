package app.customer2;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class TodosFocusListener implements FocusListener {
  final TodosAutoCompleteField owner;

  TodosFocusListener(TodosAutoCompleteField owner) {
    this.owner = owner;
  }

  @Override
  public void focusGained(FocusEvent e) {
    if (owner.getText2().equals("--- Todos ---")) {
      owner.getTextField().setText("");
    }
  }

  @Override
  public void focusLost(FocusEvent e) {
    if (owner.getText2().equals("")) {
      owner.getTextField().setText("--- Todos ---");
    }
  }
}
