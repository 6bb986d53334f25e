/*
 * Wraps ReportPanel.loadData in a Runnable so it can run on a thread or executor.
 */
package app.reports;

class LoadDataTask implements Runnable {

    final ReportPanel panel;

    LoadDataTask(ReportPanel reportpanel) {
        super();
        panel = reportpanel;
    }

    @Override
    public void run() {
        panel.loadData();
    }
}
