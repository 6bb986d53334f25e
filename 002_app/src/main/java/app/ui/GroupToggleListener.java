/*
 * Action listener for one category checkbox in the skills panel: each click ticks or unticks every
 * service checkbox in that item's category to match the checkbox's new state.
 */
package app.ui;

import app.catalog.CatalogItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.swing.ColoredCheckBox;

class GroupToggleListener implements ActionListener {
    final CatalogItem service;
    final ColoredCheckBox toggle;
    final ServiceSkillsPanel owner;
    GroupToggleListener(ServiceSkillsPanel owner, CatalogItem service, ColoredCheckBox toggle) {
        this.owner = owner;
        this.service = service;
        this.toggle = toggle;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setServiceChecked(service.getCategoryId(), toggle.isSelected());
    }
}
