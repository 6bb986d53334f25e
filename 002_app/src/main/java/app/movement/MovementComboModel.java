/*
 * Item combo box filled with active movement types through MovementItemSource.
 */
package app.movement;

import app.items.ItemComboBox;

public class MovementComboModel extends ItemComboBox {

    public MovementComboModel(boolean blankOption) {
        super(new MovementItemSource(blankOption));
    }
}
