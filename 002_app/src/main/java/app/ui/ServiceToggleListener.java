/*
 * Action listener for one service checkbox: each click makes the skills panel recount that
 * service's category and set the category checkbox to none, all or mixed.
 */
package app.ui;

import app.catalog.CatalogItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceToggleListener implements ActionListener {
    final CatalogItem service;
    final ServiceSkillsPanel owner;
    ServiceToggleListener(ServiceSkillsPanel owner, CatalogItem service) {
        this.owner = owner;
        this.service = service;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refreshGroup(service);
    }
}
