/*
 * Queued by SuppliersReport.refresh to update button visibility on the event thread.
 */
package app.reports;

class SuppliersRefreshTask implements Runnable {

    final SuppliersReport owner;

    SuppliersRefreshTask(SuppliersReport suppliersreport) {
        owner = suppliersreport;
    }

    @Override
    public void run() {
        owner.updateButtons();
    }
}
