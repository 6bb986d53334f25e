/*
 * Last step of the card flow. It reloads the client by id, swaps it into the panel and resets the
 * notes text. Debt and credit fields are not refreshed.
 */
package app.customer;

import app.customer2.DaoCliProf;

class ReloadCustomerTask implements Runnable {

    final OpenCustomerTask task;

    ReloadCustomerTask(OpenCustomerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.panel.client = DaoCliProf.findById(true, task.listener.panel.client.getId());
        task.listener.panel.observations.setText(task.listener.panel.client.getNotes());
    }
}
